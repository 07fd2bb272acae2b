/*
 * Removes every item matched by guidingRoadMapFilter from the given home list, in place.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

private object ClearGuidingRoadMapItems : (MutableList<HomeItem>) -> Unit {
    override fun invoke(list: MutableList<HomeItem>) {
        list.removeAll(guidingRoadMapFilter)
    }
}
