/*
 * Selects bike rental agency rows: true only when the ListItem is a BikeRentalAgency or one of its
 * subtypes.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency

internal object BikeRentalAgencyMatcher: Function1<ListItem, Boolean> {
    override fun invoke(item: ListItem): Boolean = item is BikeRentalAgency
}
