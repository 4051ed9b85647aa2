package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldatix.connect.R
import com.soldatix.connect.commons.entities.Part
import com.squareup.picasso.Picasso

/**
 * Shows one row per part, and a click on any row reaches the listener, whether or not the part has
 * a buy link.
 */
class MaintenancePartsAdapter(private var mItems: List<Part>, private val mClickListener: OnItemClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*
    * Callback for clicks on a part item
    */
    interface OnItemClickListener {
        fun onItemClick(part: Part)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_maintenance_parts_needed, parent, false)
        return ViewHolder(view)
    }


    /**
     * @param holder
     * @param position
     * populate data in the holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only this adapter's ViewHolder is ever created, so the cast cannot fail here.
        holder as ViewHolder
        holder.bind(mItems[position], mClickListener)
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
         * @param part
         * populate view with data
         */
        fun bind(part: Part, listener: OnItemClickListener) {
            itemView.findViewById<TextView>(R.id.itemMaintenancePartsName).text = part.name
            // With a blank or missing URL no load is started, so any pending load is cancelled and
            // the image is cleared rather than kept from the part the row showed before.
            val imageView = itemView.findViewById<ImageView>(R.id.itemMaintenancePartsImage)
            if (!part.imgUrl.isNullOrBlank()) {
                Picasso.with(itemView.context).load(part.imgUrl).fit().into(imageView)
            } else {
                Picasso.with(itemView.context).cancelRequest(imageView)
                imageView.setImageDrawable(null)
            }

            if (part.buyUrl.isNullOrBlank()) {
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not a buy
                // link is shown.
                itemView.findViewById<TextView>(R.id.itemMaintenancePartsBuyLink).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.itemMaintenancePartsBuyLink).visibility = View.VISIBLE
            }
            //set click listener
            itemView.setOnClickListener {
                listener.onItemClick(part)
            }
        }

    }
}
