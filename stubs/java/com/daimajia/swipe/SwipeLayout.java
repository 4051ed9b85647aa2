// Stand-in for daimajia swipe (SwipeLayout): a FrameLayout whose last child (the surface) is dragged sideways to reveal a bottom view.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    private final Map<DragEdge, View> mDragEdges = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final int mTouchSlop;
    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mCurrentDragEdge = DragEdge.Right;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX, mDownY, mStartOffset, mDragOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    public void addDrag(DragEdge dragEdge, View child) {
        if (child.getParent() != this) addView(child, 0);
        mDragEdges.put(dragEdge, child);
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void open() {
        setOpen(true);
    }

    public void close() {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        boolean changed = open != mOpen;
        mOpen = open;
        mDragging = false;
        applyOffset();
        if (!changed) return;
        for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
            if (open) listener.onOpen(this);
            else listener.onClose(this);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        View bottom = mDragEdges.get(mCurrentDragEdge);
        return bottom == null ? 0 : bottom.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    /** Moves the surface by the open or dragged distance; a bottom view follows it (PullOut) or waits under it (LayDown). */
    private void applyOffset() {
        View surface = getSurfaceView();
        if (surface == null) return;
        float offset = mDragging ? mDragOffset : mOpen ? getDragDistance() : 0;
        surface.setTranslationX(mCurrentDragEdge == DragEdge.Right ? -offset : offset);
        for (Map.Entry<DragEdge, View> edge : mDragEdges.entrySet()) {
            View bottom = edge.getValue();
            if (bottom == surface) continue;
            float shown = edge.getKey() == mCurrentDragEdge ? offset : 0;
            float width = bottom.getWidth();
            float x = edge.getKey() == DragEdge.Right
                    ? (mShowMode == ShowMode.PullOut ? getWidth() - shown : getWidth() - width)
                    : (mShowMode == ShowMode.PullOut ? shown - width : 0);
            bottom.setTranslationX(x - bottom.getLeft());
        }
    }

    private boolean checkDragStart(MotionEvent event) {
        float dx = event.getX() - mDownX, dy = event.getY() - mDownY;
        if (mDragging || Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) return mDragging;
        if (!mOpen) {
            DragEdge edge = dx < 0 ? DragEdge.Right : DragEdge.Left;
            if (!mDragEdges.containsKey(edge)) return false;
            mCurrentDragEdge = edge;
        }
        mDragging = true;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void startTouch(MotionEvent event) {
        mDownX = event.getX();
        mDownY = event.getY();
        mDragging = false;
        mStartOffset = mOpen ? getDragDistance() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE ? checkDragStart(event) : mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(event)) {
                    float dx = event.getX() - mDownX;
                    float moved = mStartOffset + (mCurrentDragEdge == DragEdge.Right ? -dx : dx);
                    mDragOffset = Math.max(0, Math.min(getDragDistance(), moved));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) setOpen(mDragOffset > getDragDistance() / 2f);
                mDragging = false;
                return true;
            default:
                return false;
        }
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum DragEdge {
        Left, Right
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
