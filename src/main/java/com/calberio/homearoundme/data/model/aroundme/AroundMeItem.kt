/*
 * Base for around-me entries keyed by id; subtypes add a brand or categories through the nested
 * interfaces, and NO_CAPACITY is a -1 capacity sentinel.
 */
package com.calberio.homearoundme.data.model.aroundme

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

abstract class AroundMeItem {
    abstract val id: String

    interface Branded {
        val brand: AppNetwork.Operator?
    }

    interface Categorized {
        val categories: List<ProximityFilters.Category>
    }

    companion object {
        const val NO_CAPACITY = -1
    }
}
