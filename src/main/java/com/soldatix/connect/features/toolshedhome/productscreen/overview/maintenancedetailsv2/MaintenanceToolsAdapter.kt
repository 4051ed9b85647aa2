/*
 * Shows a list of tools, one row per entry, with each row showing the tool's name and an image
 * loaded by Picasso from the tool's URL. The adapter inflates the row layout and hands the item at
 * the bound position to the holder's bind, which fills the row. Rows have no click handling.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldatix.connect.R
import com.soldatix.connect.commons.entities.Tool
import com.squareup.picasso.Picasso

/**
 * The list is kept exactly as given and is never reassigned, so the row count stays the same for
 * the life of the adapter.
 */
class MaintenanceToolsAdapter(private var mItems: List<Tool>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_maintenance_tools_needed, parent, false)
        return ViewHolder(view)
    }


    /**
     * @param holder
     * @param position
     * populate data in the holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder; a
        // holder of any other type would throw ClassCastException.
        holder as ViewHolder
        holder.bind(mItems[position])
    }

    /**
     * @return
     * count
     */
    override fun getItemCount(): Int {
        return mItems.size
    }

    // View Holder

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * @param tool
         * populate view with data
         */
        fun bind(tool: Tool) {
            itemView.findViewById<TextView>(R.id.itemMaintenanceToolsText).text = tool.name
            // A blank or missing URL skips the load and clears any image left from an
            // earlier tool.
            if (!tool.imageUrl.isNullOrBlank()) {
                // fit() scales the image to the view's measured size, so Picasso defers the load
                // until the ImageView has been laid out.
                Picasso.with(itemView.context).load(tool.imageUrl).fit().into(itemView.findViewById<ImageView>(R.id.itemMaintenanceToolsImage))
            } else {
                val imageView = itemView.findViewById<ImageView>(R.id.itemMaintenanceToolsImage)
                Picasso.with(itemView.context).cancelRequest(imageView)
                imageView.setImageDrawable(null)
            }
        }

    }
}
