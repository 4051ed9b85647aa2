/*
 * Keeps an in-memory, insertion-ordered set of product ids that were registered while offline.
 * Adding a duplicate has no effect, and the only query is whether any ids remain.
 */
package com.soldatix.connect.features.toolshedhome.offlinegateway

object OfflineRegisteredProductsManager {

    private val mOfflineRegisteredProductsList: MutableSet<String> = LinkedHashSet()

    fun addIprIdToList(ipr: String) {
        mOfflineRegisteredProductsList.add(ipr)
    }

    fun removeIprIdFromList(ipr: String) {
        mOfflineRegisteredProductsList.remove(ipr)
    }

    fun hasOfflineRegisteredProducts(): Boolean {
        return mOfflineRegisteredProductsList.isNotEmpty()
    }

    fun clearData() {
        mOfflineRegisteredProductsList.clear()
    }
}
