/*
 * Models a stop area whose icon and color are worked out from its transport mode, with a fallback
 * for each. This is unlike the other map items, which use fixed resources.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

data class StopArea(
  override val id: String,
  override val latLng: LatLng,
  override val mode: Modes,
  override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(), MapItem.Modded, AroundMeItem.Categorized {
  /**
   * Custom getters recompute the resource from mode on every read. If getDrawable returns null,
   * the bus icon is used.
   */
  override val iconRes get() = mode.getDrawable() ?: R.drawable.ic_mode_bus
  /**
   * Black is passed to getColorRes as the fallback color argument.
   */
  override val colorRes get() = mode.getColorRes(R.color.black)
}
