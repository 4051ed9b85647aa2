// Stand-in for DotProgressBar: a row of dots in which the highlighted one moves along while the view is shown.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {
    private static final int DOT_AMOUNT = 5;
    private static final long STEP_MILLIS = 150;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mActiveDot;

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        // Only View reads attrs here; the library's own dot count, duration and colour attributes
        // have no effect in this stub.
        super(context, attrs);
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getWidth() / DOT_AMOUNT;
        float radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < DOT_AMOUNT; i++) {
            mPaint.setColor(i == mActiveDot ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, i == mActiveDot ? radius * 1.5f : radius, mPaint);
        }
        if (isShown()) {
            mActiveDot = (mActiveDot + 1) % DOT_AMOUNT;
            postInvalidateDelayed(STEP_MILLIS);
        }
    }
}
