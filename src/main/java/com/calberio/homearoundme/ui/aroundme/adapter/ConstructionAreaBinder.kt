/*
 * Fills a zone-disruption row for a construction area: the title from the item, a fixed
 * construction description string, an icon built by getDrawableCircle with the roadblock tint, and
 * the distance.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.core.content.ContextCompat
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ConstructionArea
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneDisruptionBinding

internal object ConstructionAreaBinder : (ConstructionArea, AroundMeBottomSheetItemZoneDisruptionBinding, List<Any>) -> Unit {

    override fun invoke(item: ConstructionArea, binding: AroundMeBottomSheetItemZoneDisruptionBinding, payloads: List<Any>) {

        with(binding) {
            val context = icon.context
            title.setText(item.title)
            description.setText(R.string.aroundme_construction)
            icon.setImageDrawable(
                getDrawableCircle(
                    context,
                    R.drawable.ic_roadwork,
                    ContextCompat.getColor(context, R.color.around_me_roadblock_color)
                )
            )
            // The distance is printed as its raw value followed by " m", with no rounding or unit
            // switch; payloads are ignored, so every bind rewrites all four views.
            distance.text = "${item.distance} m"
        }

    }
}
