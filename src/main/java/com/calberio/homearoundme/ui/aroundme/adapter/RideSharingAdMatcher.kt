/*
 * Type test for list items: returns true only when the item is a RideSharingAd.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd


internal object RideSharingAdMatcher : Function1<ListItem, Boolean> {
    override fun invoke(it: ListItem) = it is RideSharingAd
}
