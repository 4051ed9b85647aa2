/*
 * Draws a filled circle centered in the layout, which grows from nothing to half the smaller
 * dimension while fading from opaque to transparent, repeating every 1.5 seconds until stopped.
 * The running animator doubles as the on/off flag: onDraw paints only while it is non-null, and
 * start ignores a second call. Detaching from the window stops the animation.
 */
package com.soldatix.connect.external;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.soldatix.connect.R;

/**
 * A layout that draws a pulsing ripple circle behind its children while the animation runs.
 */
public class RipplePulseLayout extends RelativeLayout {

    private static final long PULSE_DURATION_MS = 1500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag makes the layout call it, and the
        // circle is painted before the children, so it sits behind them.
        setWillNotDraw(false);
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void startRippleAnimation() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(PULSE_DURATION_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            // Resetting the fraction keeps a stale frame from being used until the next animation
            // update.
            mFraction = 0f;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator != null) {
            // At fraction 0.25 on a 400x300 layout the alpha is 191 and the radius 37.5 px,
            // growing to 150 px at fraction 1.
            mPaint.setAlpha((int) (255 * (1f - mFraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * mFraction, mPaint);
        }
    }
}
