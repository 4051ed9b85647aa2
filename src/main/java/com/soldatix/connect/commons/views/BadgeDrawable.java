package com.soldatix.connect.commons.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.utils.CommonUtils;

public class BadgeDrawable extends Drawable {

    Context mContext;
    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();
    private String mCount = "";
    private boolean mWillDraw;

    public BadgeDrawable(Context context) {

        mContext = context;
        float mTextSize = context.getResources().getDimension(R.dimen.badge_text_size);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.colorAccent));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(CommonUtils.getFontTypeface("bold"));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {

        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge near the top-left corner of the icon.
        float radius = ((Math.max(width, height) / 1.5f) / 2.5f);
        // Worked example for 48x48 bounds: radius = 48 / 1.5 / 2.5 = 12.8, centerX about -0.7,
        // centerY about 2.9, so the badge sits partly outside the top-left corner.
        float centerX = radius / 3.0f - 5.0f;
        float centerY = 1.4f * radius - 15.0f;
        float bgRectInflation = CommonUtils.getPixelsFromDp(3);

        // One digit fits in a circle; two or more digits get a rounded rect four radii wide so the
        // text is not clipped.
        if (mCount.length() < 2) {
            //Draw badge view as a small circle
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + bgRectInflation), mBadgePaint);
        } else {
            //Draw badge view as a rectangle if the number of digits is greater than 1
            float rectRadius = CommonUtils.getPixelsFromDp(15);
            canvas.drawRoundRect(new RectF(centerX - (2.0f * radius), centerY - radius - bgRectInflation, (2.0f * radius) + centerX, radius + centerY + bgRectInflation), rectRadius, rectRadius, mBadgePaint);
        }
        // Draw badge count text inside the circle.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // Adds half the text height to the baseline so the digits are centred vertically on
        // centerY.
        float textY = centerY + (textHeight / 2f);

        canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    /*
    Sets the count (i.e notifications) to display.
     */
    public void setCount(int count) {
        // Negative counts become strings like "-1", which are two characters long and so take the
        // rectangle path.
        mCount = String.valueOf(count);

        // Only draw a badge if there are notifications.
        mWillDraw = !mCount.equalsIgnoreCase("0") && !TextUtils.isEmpty(mCount);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        // Alpha and colour filters are ignored by this drawable.
        return PixelFormat.UNKNOWN;
    }

    /**
     * Changes the badge colour depending on network availability and whether the shopping list is enabled
     */
    public void onNetworkChange(boolean isNetworkAvailable) {
        // The disabled colour is used only when offline and the shopping list is also disabled.
        // The new colour shows on the next draw, because invalidateSelf is not called here.
        if (!isNetworkAvailable && !CommerceTypeManager.getInstance().isShoppingListEnabled()) {
            mBadgePaint.setColor(ContextCompat.getColor(SoldatixConnectApplication.getAppContext(), R.color.colorFabDisabled));
        } else {
            mBadgePaint.setColor(ContextCompat.getColor(SoldatixConnectApplication.getAppContext().getApplicationContext(), R.color.colorAccent));
        }
    }
}
