/*
 * Draws an open circular arc gauge centered in the view. First the whole arc is drawn in the
 * unfinished color, then the progress/max share of it in the finished color on top, with the same
 * paint. Each setter stores its value and invalidates, so onDraw picks it up. The arc is symmetric
 * about the top of the circle, with its gap at the bottom.
 */
package com.soldatix.connect.commons.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.soldatix.connect.utils.CommonUtils;

/**
 * An open arc gauge: the finished part of the arc is drawn over the unfinished part in
 * proportion to progress / max.
 */
public class ArcProgress extends View {

    /**
     * One Paint serves both arcs; only its color changes between the two drawArc calls.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * 4dp in pixels, fixed at construction; onDraw shrinks the square by it so the round-capped
     * stroke stays inside the view.
     */
    private final float mStrokeWidth;
    private float mArcAngle = 288;
    private int mMax = 100;
    private int mProgress;
    private int mFinishedStrokeColor = Color.WHITE;
    private int mUnfinishedStrokeColor = Color.rgb(72, 106, 176);

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = CommonUtils.dp2px(getResources(), 4);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setArcAngle(float arcAngle) {
        mArcAngle = arcAngle;
        invalidate();
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, which keeps the division in onDraw away from zero.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Values above mMax are clamped to it. A negative value is stored as is and makes
        // finishedSweep negative, so no finished arc is drawn.
        mProgress = Math.min(progress, mMax);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 200x300 view with an 8px stroke gives size 192, left 4 and top 54, a square centered
        // in the view.
        float size = Math.min(getWidth(), getHeight()) - mStrokeWidth;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        // With the default 288 degrees the arc starts at 126 and ends at 414 (54), centered on
        // 270, the top. Progress 25 of 100 then sweeps 72 degrees.
        float startAngle = 270 - mArcAngle / 2f;
        float finishedSweep = mProgress / (float) mMax * mArcAngle;
        mPaint.setColor(mUnfinishedStrokeColor);
        canvas.drawArc(mRect, startAngle, mArcAngle, false, mPaint);
        if (finishedSweep > 0) {
            mPaint.setColor(mFinishedStrokeColor);
            canvas.drawArc(mRect, startAngle, finishedSweep, false, mPaint);
        }
    }
}
