/*
 * Matches list items that are ClusteredLineStopPoint instances, subclasses included, with a type
 * check; every other ListItem returns false.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint

internal object ClusteredLineStopPointPredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem): Boolean = it is ClusteredLineStopPoint
}
