package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldatix.connect.R
import com.soldatix.connect.commons.entities.MaintenanceStep

/**
 * Lists maintenance step names. A row click reports the row's position through
 * OnItemClickListener.
 */
class MaintenanceDiyStepsAdapter(
        private var mItems: List<MaintenanceStep>,
        private val mClickListener: MaintenanceDiyStepsAdapter.OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * @return An instance of the View Holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_maintenance_steps, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * @param holder The ViewHolder to change
     * @param position The item position
     *
     * This method is responsible for changing a View Holder based on the data stored on the object in the position specified
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(mItems[position], position, mClickListener)
    }

    /**
     * @return The number of items in the list
     */
    override fun getItemCount(): Int = mItems.size

    /**
     * bind runs again whenever a recycled holder is reused, so the text and the click listener are
     * always replaced with the current position's values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(maintenanceStep: MaintenanceStep, stepNumber: Int, listener: OnItemClickListener) {
            itemView.findViewById<TextView>(R.id.itemMaintenanceDiyText).text = maintenanceStep.name
            // The position is captured when the row is bound. If mItems changed without a rebind,
            // a click would report the old position.
            itemView.setOnClickListener { listener.onItemClick(stepNumber) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(stepNumber: Int)
    }
}
