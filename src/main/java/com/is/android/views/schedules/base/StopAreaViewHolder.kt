/*
 * Binds one stop-area row: the city name, one icon per transport mode plus bike and park-and-ride
 * icons, an optional menu button and an optional accessibility icon. bindView changes nothing when
 * the item has no stop area, so those views keep whatever an earlier bind put there.
 */
package com.`is`.android.views.schedules.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.databinding.SchedulesStopsItemV2Binding
import com.`is`.android.helper.ModesDrawableHelper
import com.`is`.android.views.schedules.stops.v2.StopsAdapterItem

class StopAreaViewHolder(
    val binding: SchedulesStopsItemV2Binding,
    override val menuClickListener: MenuClickListener? = null
) : RecyclerView.ViewHolder(binding.root), RecentViewHolder {

    /**
     * Computed on the first bindView and reused for every later bind of this holder.
     */
    private val shouldShowAccessibilityIcon by lazy { shouldShowAccessibilityIconValue() }

    fun bindView(stopItem: StopsAdapterItem) {
        stopItem.stopArea?.let { stopArea ->
            binding.city.text = stopArea.city

            // Recycled holders still hold icons from the previous item, so without clearing, icons
            // would pile up across binds.
            binding.containerModes.removeAllViews()
            // A stop area with a null or empty id shows no mode icons, not even bike or
            // park-and-ride.
            if(!stopArea.id.isNullOrEmpty()){
                stopArea.modes.forEach { m ->
                    addViewForMode(m)
                }
                if (stopArea.hasBikeStations()) addViewForMode(Modes.BIKE)
                if (stopArea.hasParkAndRides()) addViewForMode(Modes.PARKANDRIDE)
            }

            // The menu is only offered on items of type 4
            if (menuClickListener != null && stopItem.type == 4) {
                binding.stopMenu.visibility = View.VISIBLE
                // adapterPosition is read when the click happens, not when the row is bound, so it
                // reflects the row's current position.
                binding.stopMenu.setOnClickListener { v -> menuClickListener.onMenuClick(v, adapterPosition) }
            } else {
                binding.stopMenu.visibility = View.GONE
            }

            val resourceInfoId = stopArea.getAccessibilityInfoResourceId()
            // -1 means there is no accessibility resource; the icon is also hidden whenever the
            // lazy flag is false.
            if (resourceInfoId != -1 && shouldShowAccessibilityIcon) {
                binding.accessibilityInfo.visibility = View.VISIBLE
                binding.accessibilityInfo.setImageResource(resourceInfoId)
            } else {
                binding.accessibilityInfo.visibility = View.GONE
            }
        }
    }

    private fun addViewForMode(modes: Modes) {
        // A mode for which the helper returns null adds nothing to the container.
        ModesDrawableHelper.getImageView(modes)?.let {
            binding.containerModes.addView(it)
        }
    }
}
