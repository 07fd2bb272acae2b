/*
 * Replaces the items matched by guidingRoadMapFilter with those in list; removal runs first, so
 * new items survive.
 */
package com.`is`.android.views.home.bottomsheet

import com.calberio.core.feature.home.HomeItem

private class SetGuidingRoadMapItemsUpdate internal constructor(private val list: List<HomeItem>) :
    (MutableList<HomeItem>) -> Unit {
    override fun invoke(receiver: MutableList<HomeItem>) {
        receiver.removeAll(guidingRoadMapFilter)
        receiver.addAll(list)
    }
}
