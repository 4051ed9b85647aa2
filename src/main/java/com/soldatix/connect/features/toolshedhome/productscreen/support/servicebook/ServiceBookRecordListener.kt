package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook

/**
 * Interface to refresh service book entry list from servicebook fragments
 */
interface ServiceBookRecordListener{
    /**
     * Called so the implementer can refresh the service book entry list.
     */
    fun handleFragmentTransaction()
}
