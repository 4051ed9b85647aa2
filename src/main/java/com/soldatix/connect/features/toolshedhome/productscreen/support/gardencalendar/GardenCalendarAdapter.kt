/*
 * Shows each string of a fixed array as one text row in a RecyclerView, one row per element in
 * array order. Every row is inflated from the same layout and filled by its position.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.gardencalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldatix.connect.R

/**
 * Adapter showing the garden calendar entries as text rows.
 */
class GardenCalendarAdapter(private val items: Array<String>) : RecyclerView.Adapter<GardenCalendarAdapter.GardenViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GardenViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.garden_calendar_item_layout, parent, false
        )

        return GardenViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GardenCalendarAdapter.GardenViewHolder, position: Int) {
        // The text view is looked up again on every bind instead of being cached in the holder,
        // and position maps straight to the array index.
        holder.itemView.findViewById<TextView>(R.id.garden_item_text).text = items[position]

    }

    class GardenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
