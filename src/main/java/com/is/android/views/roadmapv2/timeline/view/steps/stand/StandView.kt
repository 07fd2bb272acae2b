/*
 * Fills the three rows of the stand view, namely availability now, forecast chance and capacity,
 * from one stand. populateView first picks values by the stand's concrete type, then shows each
 * row only when its value is not null; a null stand or any other type hides every row. Every text
 * is set on every call, so a reused view never keeps values from the previous stand.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapV2StandViewInternalBinding
import com.`is`.android.domain.network.location.bikesharingstation.BikeSharingStation
import com.`is`.android.domain.network.location.parks.Park
import kotlin.math.roundToInt

/**
 * What is free at a stand right now (bikes or stands at a bike sharing station, places in a park),
 * the forecast chance of finding one and the capacity. Rows without data are hidden.
 */
class StandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = RoadmapV2StandViewInternalBinding.inflate(LayoutInflater.from(context), this)

    fun populateView(stand: TimelineStandInterface?) {
        val res = resources
        var available: Int? = null
        var availableLabel: String? = null
        var chance: String? = null
        var capacity: Int? = null

        when (stand) {
            is BikeSharingStation -> {
                // A start station counts bikes to take, an arrival station counts free docking
                // stands. A negative count hides the availability row.
                if (stand.isBikeSharingStationStart) {
                    available = stand.bikes.takeIf { it >= 0 }
                    availableLabel = res.getString(R.string.bike_sharing_free_bikes)
                    chance = stand.chance?.bikes?.let {
                        // The chance is a fraction turned into a whole percent: 0.873 times 100 is
                        // 87.3, which rounds to 87.
                        res.getString(R.string.road_map_step_stand_bike_chance_have_bike, (it * 100).roundToInt())
                    }
                } else {
                    available = stand.stands.takeIf { it >= 0 }
                    availableLabel = res.getString(R.string.proximity_detail_bikesharingstation_title_stands)
                    chance = stand.chance?.stands?.let {
                        res.getString(R.string.road_map_step_stand_bike_chance_have_place, (it * 100).roundToInt())
                    }
                }
            }
            is Park<*> -> {
                // The free places count only when the park reports real time; otherwise the
                // availability row is hidden even though its label is set.
                available = stand.availableparks.takeIf { stand.isAvailabilityRealTime }
                availableLabel = res.getString(R.string.stand_free_places)
                // The NO_CAPACITY marker hides the capacity row instead of showing the marker as a
                // number.
                capacity = stand.capacity.takeIf { it != Park.NO_CAPACITY }
            }
        }

        binding.layoutDisponibilityContainer.visibility = if (available != null) View.VISIBLE else View.GONE
        binding.textDisponibilityValue.text = available?.toString()
        binding.textDisponibilityDescription.text = availableLabel
        binding.textDisponibilityTime.text = res.getString(R.string.route_now)

        binding.layoutPredicitionContainer.visibility = if (chance != null) View.VISIBLE else View.GONE
        binding.textPredictonDescription.text = chance
        // Only the chance sentence carries the forecast, so the value and time fields are cleared.
        binding.textPredictonValue.text = null
        binding.textPredictionTime.text = null

        binding.layoutCapacityContainer.visibility = if (capacity != null) View.VISIBLE else View.GONE
        binding.textCapacityLabel.text = res.getString(R.string.capacity)
        binding.textCapacityValue.text = capacity?.toString()
        binding.textCapacityDescription.text = null

        // Stands cannot be booked from the road map.
        binding.bookNow.visibility = View.GONE
    }
}
