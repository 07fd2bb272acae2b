/*
 * Models a secure bike park as a map item that is both branded and categorized. The brand is
 * nullable, and categories default to an empty list when none are given.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork

data class SecureBikePark(
  override val id: String,
  override val latLng: LatLng,
  override val brand: AppNetwork.Operator?,
  override val categories: List<ProximityFilters.Category> = emptyList(),
) : MapItem(), AroundMeItem.Branded, AroundMeItem.Categorized {
  /**
   * The icon and color are fixed and do not depend on the brand or the categories.
   */
  override val iconRes = R.drawable.ic_mode_secure_bike_park
  override val colorRes = R.color.mode_secure_bike_park
}
