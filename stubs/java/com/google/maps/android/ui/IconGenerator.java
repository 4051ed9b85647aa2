// Stand-in for android-maps-utils (IconGenerator): draws a content view over a background into a marker bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public class IconGenerator {
    private final Context mContext;
    private View mContentView;
    private TextView mTextView;
    private Drawable mBackground;

    /**
     * Unlike android-maps-utils, whose constructor inflates a default text bubble with a
     * background, this stub starts empty, so makeIcon before setContentView ignores the text and
     * gives a blank 1x1 bitmap.
     */
    public IconGenerator(Context context) {
        mContext = context;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
        // The library writes makeIcon's text into the view with id amu_text.
        View text = contentView.findViewById(mContext.getResources().getIdentifier("amu_text", "id", mContext.getPackageName()));
        mTextView = text instanceof TextView ? (TextView) text : null;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Bitmap makeIcon(CharSequence text) {
        if (mTextView != null) mTextView.setText(text);
        return makeIcon();
    }

    public Bitmap makeIcon() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0, height = 0;
        if (mContentView != null) {
            mContentView.measure(unspecified, unspecified);
            width = mContentView.getMeasuredWidth();
            height = mContentView.getMeasuredHeight();
        }
        if (mBackground != null) {
            width = Math.max(width, mBackground.getIntrinsicWidth());
            height = Math.max(height, mBackground.getIntrinsicHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (mBackground != null) {
            mBackground.setBounds(0, 0, width, height);
            mBackground.draw(canvas);
        }
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
            mContentView.draw(canvas);
        }
        return bitmap;
    }
}
