package com.calberio.homearoundme.data.category

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager

/**
 * The around-me categories come from the proximity filters of the current network, in their order.
 */
class CategoryLocalDataSource(private val appNetworkManager: AppNetworkManager) {

    fun getCategories(): List<ProximityFilters.Category> =
        appNetworkManager.network.layouts.proximities.map { it.category }.distinct()
}
