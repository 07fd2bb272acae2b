/*
 * A clustered line stop map item; its icon and colour follow its transport mode and are computed
 * on each read.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes

data class ClusteredLineStopPoint(
    override val id: String,
    override val latLng: LatLng,
    override val mode: Modes,
    override val categories: List<ProximityFilters.Category> = emptyList()
) : MapItem(), MapItem.Modded, AroundMeItem.Categorized {
    /**
     * If getDrawable returns null for the mode, the bus icon is shown.
     */
    override val iconRes
        @DrawableRes
        get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    /**
     * The mode's colour comes from getColorRes, which is handed R.color.black.
     */
    override val colorRes
        @ColorRes
        get() = mode.getColorRes(R.color.black)
}
