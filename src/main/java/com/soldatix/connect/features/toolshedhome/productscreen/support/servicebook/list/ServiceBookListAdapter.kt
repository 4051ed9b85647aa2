/*
 * Shows service book entries in a RecyclerView, where each row can be swiped from its right edge
 * to reveal a delete area. Each bind fills in the date and engine hours, title, description and
 * edit note, and hands clicks on the main or delete area to the listener together with an
 * ActionType. updateItems replaces the list and redraws every row, while removeItem edits the
 * stored list in place and animates one removal.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.list

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.soldatix.connect.R
import com.soldatix.connect.commons.SoldatixConnectApplication
import com.soldatix.connect.features.toolshedhome.home.ServiceBook
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.getEngineHoursUnit
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.getFormattedDateInUsersLocale
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.isServiceBookEntryEdited
import kotlinx.android.synthetic.main.item_service_book.view.*

class ServiceBookListAdapter(
    private var mItems: List<ServiceBook>,
    private val mClickListener: OnItemClickListener
) :
    RecyclerSwipeAdapter<ServiceBookListAdapter.ServiceRecordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceRecordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_book, parent, false)
        return ServiceRecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServiceRecordViewHolder, position: Int) {
        // Swipe settings are applied on every bind because the row view may be recycled from
        // another position.
        holder.itemView.serviceBookSwipeLayout.showMode = SwipeLayout.ShowMode.PullOut
        holder.itemView.serviceBookSwipeLayout.addDrag(
            SwipeLayout.DragEdge.Right,
            holder.itemView.serviceBookSwipeLayout.findViewById(R.id.serviceBookDeleteLayout)
        )
        holder.bind(mItems[position], mClickListener)
        // Registers the row with the swipe library's item manager, which tracks which positions
        // are swiped open.
        mItemManger.bindView(holder.itemView, position)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    // Every position uses the same swipe layout id.
    override fun getSwipeLayoutResourceId(position: Int): Int {
        // If there are more than one swipe layouts in viewholder item then implement this method accordingly
        return R.id.serviceBookSwipeLayout
    }

    class ServiceRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(serviceBook: ServiceBook, listener: OnItemClickListener) {
            itemView.serviceBookDateTimeText.text = getFormattedDateTimeText(serviceBook)
            itemView.serviceBookTitleText.text = serviceBook.title

            // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
            // string.
            if (!TextUtils.isEmpty(serviceBook.description)) {
                itemView.serviceBookDescText.text = serviceBook.description
            } else {
                itemView.serviceBookDescText.text =
                    SoldatixConnectApplication.getAppContext()
                        .getString(R.string.serviceBook_no_description_added)
            }

            // Set edit date if there are any edits
            if (serviceBook.isServiceBookEntryEdited()) {
                val editedText =
                    "${SoldatixConnectApplication.getAppContext()
                        .getString(R.string.serviceBook_edited_on)} ${serviceBook.editedDate!!.getFormattedDateInUsersLocale()}"

                itemView.serviceBookEditedText.text = editedText
            } else {
                // Cleared explicitly so a recycled view never keeps a previous entry's edit note.
                itemView.serviceBookEditedText.text = ""
            }

            // Listeners are set again on each bind so that each lambda captures this row's entry.
            itemView.serviceBookMainLayout.setOnClickListener {
                listener.onItemClick(serviceBook, ActionType.SHOW_ITEM_DETAILS)
            }
            itemView.serviceBookDeleteLayout.setOnClickListener {
                listener.onItemClick(serviceBook, ActionType.DELETE_ITEM)
            }
        }

        /**
         * With a record date and engineHours "120" the text is "<date>, 120 <unit>". With blank
         * engineHours it is the date alone. With no record date it returns null, which leaves the
         * text empty.
         */
        private fun getFormattedDateTimeText(serviceBook: ServiceBook): String? {
            serviceBook.recordDate?.let { recordDate ->
                return if (!serviceBook.engineHours.isNullOrBlank()) {
                    "${recordDate.getFormattedDateInUsersLocale()}, ${serviceBook.engineHours} ${serviceBook.engineHours.getEngineHoursUnit()}"
                } else {
                    recordDate.getFormattedDateInUsersLocale()
                }
            }
            return null
        }
    }

    interface OnItemClickListener {
        fun onItemClick(serviceBook: ServiceBook, actionType: ActionType)
    }

    fun updateItems(serviceBookList: List<ServiceBook>) {
        // Stores a mutable copy of the list, which removeItem later edits in place.
        mItems = serviceBookList.toMutableList()
        notifyDataSetChanged()
    }

    fun removeItem(serviceRecordId: String) {
        // Looks up the entry by id. When no entry matches, nothing is removed and no change is
        // notified.
        val record = mItems.findLast { item -> item.id == serviceRecordId }
        record?.let {
            val recordIndex = mItems.indexOf(it)
            if (recordIndex >= 0) {
                (mItems as MutableList).remove(it)
                notifyItemRemoved(recordIndex)
            }
        }
        // close all open swiped items
        mItemManger.closeAllItems()
    }

    // Tells the listener whether a click opens the entry's details or asks to delete it.
    enum class ActionType {
        SHOW_ITEM_DETAILS, DELETE_ITEM
    }
}
