/*
 * Returns true only for list items that are SecureBikePark instances, subtypes included.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark

/**
 * SecureBikePark item Predicate
 */
internal object SecureBikeParkItemPredicate : (ListItem) -> Boolean {
    override fun invoke(it: ListItem) = it is SecureBikePark
}
