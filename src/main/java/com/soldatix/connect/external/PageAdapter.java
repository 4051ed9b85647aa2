/*
 * Feeds the pages of one PDF file to a RecyclerView, one item per page. The constructor opens a
 * PdfRenderer over the descriptor and may throw IOException; each bind opens its page, lets the
 * holder draw it and closes it again.
 */
package com.soldatix.connect.external;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.R;

import java.io.IOException;

/**
 * Adapter for {@link androidx.recyclerview.widget.RecyclerView} that transform the current PDF file in bitmaps.
 */
public class PageAdapter extends RecyclerView.Adapter<PageController> {
    private final PdfRenderer renderer;
    private final LayoutInflater inflater;

    public PageAdapter(LayoutInflater inflater, ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        this.inflater = inflater;
        this.renderer = new PdfRenderer(parcelFileDescriptor);
    }

    @Override
    public PageController onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.page, parent, false);
        return new PageController(view);
    }

    @Override
    public void onBindViewHolder(PageController holder, int position) {
        // PdfRenderer allows one open page at a time, so the page is closed right after drawing,
        // before the next bind opens another.
        PdfRenderer.Page page = renderer.openPage(position);
        holder.setPage(page);
        page.close();
    }

    @Override
    public int getItemCount() {
        // Positions map directly to zero-based page indexes.
        return renderer.getPageCount();
    }

    /**
     * After this the renderer can open no pages, so the list must stop binding first.
     */
    public void close() {
        this.renderer.close();
    }
}
