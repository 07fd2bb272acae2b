/*
 * Models a ride-sharing station as a map item that also carries category tags for proximity
 * filtering. Its icon and color never depend on the station's data.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters

data class RideSharingStation(
  override val id: String,
  override val latLng: LatLng,
  override val categories: List<ProximityFilters.Category> = emptyList(),
) : MapItem(), AroundMeItem.Categorized {
  /**
   * Both resources are constants, so every station is drawn alike whatever its categories.
   */
  override val iconRes = R.drawable.ic_mode_ridesharing_station
  override val colorRes = R.color.mode_ridesharingstation
}
