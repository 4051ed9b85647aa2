/*
 * Draws one PDF page into a bitmap and shows it in a zoomable SubsamplingScaleImageView.
 */
package com.soldatix.connect.external;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.soldatix.connect.R;

/**
 * {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} used
 * in the pager used to set the image source in the {@link SubsamplingScaleImageView}.
 */
class PageController extends RecyclerView.ViewHolder {

    private final SubsamplingScaleImageView iv;
    /**
     * Created on the first setPage and reused for every later page bound to this holder, keeping
     * the first page's size.
     */
    private Bitmap bitmap;

    PageController(View itemView) {
        super(itemView);
        this.iv = itemView.findViewById(R.id.page);
    }

    void setPage(PdfRenderer.Page page) {
        if (this.bitmap == null) {
            // Height is fixed and width follows the page's aspect ratio, e.g. a 595 by 842 page
            // gives 2000*595/842 = 1413 pixels by integer division.
            int height = 2000;
            this.bitmap = Bitmap.createBitmap(height * page.getWidth() / page.getHeight(), height, Bitmap.Config.ARGB_8888);
        }
        // The reused bitmap still holds the previous page, so it is cleared to white before
        // drawing.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // Resets zoom and pan so the new page starts unscaled and centred.
        iv.resetScaleAndCenter();
        iv.setImage(ImageSource.cachedBitmap(bitmap));
    }
}
