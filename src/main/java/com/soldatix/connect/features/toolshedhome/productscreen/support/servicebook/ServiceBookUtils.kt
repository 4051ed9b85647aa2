package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook

import com.soldatix.connect.R
import com.soldatix.connect.commons.SoldatixConnectApplication
import com.soldatix.connect.commons.entities.MaintenanceDiyDetails
import com.soldatix.connect.commons.entities.User
import com.soldatix.connect.features.toolshedhome.home.ServiceBook
import com.soldatix.connect.features.toolshedhome.productscreen.TotalRuntimeDataManager
import com.soldatix.connect.utils.CommonUtils

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

import org.apache.commons.lang.text.StrBuilder

/**
 * Utility functions related to service book functionality.
 */

@JvmName("getFormattedDateInUsersLocale")
internal fun getFormattedDateInUsersLocale(timeStamp: Long): String {
    // SHORT style in the default locale, so the output layout differs per device locale.
    val dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT)
    return dateFormatter.format(Date(timeStamp))
}

@JvmName("getEngineHoursUnit")
internal fun getEngineHoursUnit(runtime: String?): String {
    // A non-blank runtime must parse as a whole number, or toLong throws NumberFormatException.
    return if (runtime != null && runtime.isNotBlank()) {
        CommonUtils.getTimeUnitText(CommonUtils.Time.HOUR, runtime.toLong())
    } else {
        SoldatixConnectApplication.getAppContext().getString(R.string.hours)
    }
}

@JvmName("getFormattedDateInUsersLocaleOf")
internal fun Long.getFormattedDateInUsersLocale() = getFormattedDateInUsersLocale(this)
@JvmName("getEngineHoursUnitOf")
internal fun String?.getEngineHoursUnit() = getEngineHoursUnit(this)
@JvmName("isServiceBookEntryEditedOf")
fun ServiceBook.isServiceBookEntryEdited() = isServiceBookEntryEdited(this)

/**
 * Checks if the edited date and created date are different
 */
fun isServiceBookEntryEdited(serviceBook: ServiceBook): Boolean {
    // An entry with either date missing counts as not edited.
    return if (serviceBook.editedDate != null && serviceBook.createdDate != null) serviceBook.editedDate != serviceBook.createdDate else false
}

/**
 * Gets the runtime of the product as integer in hours unit
 * @param iprId iprId of the product for which the runtime is needed
 * @return Engine hours as an integer. Null if runtime is not available
 */
fun getEngineHours(iprId: String?): Int? {
    // Runtime is divided by 3600, so it is taken as seconds; 5400 seconds becomes 1.5 and rounds
    // to 2 hours.
    val runtime = if (iprId != null) TotalRuntimeDataManager.getRuntimeOfProduct(iprId) else null
    val runtimeInHours = runtime?.toDouble()?.div(3600)
    return runtimeInHours?.roundToInt()
}

/**
 *  Returns [ServiceBook] object with
 *  title
 *  description
 *  engine hours
 *  record date
 */
fun getServiceBookData(maintenanceDetails: MaintenanceDiyDetails, modelNumber: String, iprId: String): ServiceBook {
    val serviceBook = ServiceBook()
    serviceBook.title = maintenanceDetails.title
    serviceBook.description = getFormattedDescription(maintenanceDetails, modelNumber)
    //Calculating engine hours from the product runtime
    val engineHours = getEngineHours(iprId)
    // Stays null when no runtime is known, instead of being stored as "null".
    serviceBook.engineHours = engineHours?.toString()
    //Record date as current date
    val createdDate = Calendar.getInstance()
    // The record date is the moment this entry is built, in epoch milliseconds.
    serviceBook.recordDate = createdDate.timeInMillis
    return serviceBook
}

/**
 * Returns description for the [ServiceBook] object.
 */
private fun getFormattedDescription(maintenanceDetails: MaintenanceDiyDetails, modelNumber: String): String {
    val stringBuilder = StrBuilder()
    val context = SoldatixConnectApplication.getAppContext()
    // Appending i have performed
    if (maintenanceDetails.stepList != null && maintenanceDetails.stepList!!.isNotEmpty()) {
        // The performed steps follow the formatted model line, one per line, with a blank line
        // after the block; with no steps the section is left out.
        stringBuilder.append(String.format(context.getString(R.string.serviceBook_i_have_performed), modelNumber)).append("\n")
        maintenanceDetails.stepList?.forEach {
            stringBuilder.append(it.name).append("\n")
        }
        stringBuilder.append("\n")
    }
    // Appending dealer information
    if (maintenanceDetails.isRequireDealer == true) {
        stringBuilder.append(context.getString(R.string.serviceBook_maintenance_required_by)).append("\n")
        val currentUser = User.getCurrentUser()
        val dealerName = currentUser.favDealer
        // With no favourite dealer, StrBuilder appends its null text, which is empty unless
        // configured otherwise.
        stringBuilder.append(dealerName?.name)
    }
    return stringBuilder.toString()
}
