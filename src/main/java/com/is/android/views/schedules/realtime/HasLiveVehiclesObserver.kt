package com.`is`.android.views.schedules.realtime

import androidx.lifecycle.Observer

/**
 * Shows the "no live vehicle" layout when the direction shown has no vehicle, and keeps the map
 * clear of it.
 */
class HasLiveVehiclesObserver(
    private val fragment: RealTimeFragment,
    private val model: RealTimeViewModel
) : Observer<Boolean> {
    override fun onChanged(hasLiveVehicles: Boolean) {
        HasLiveVehiclesLayoutLambda(fragment, model, hasLiveVehicles)(fragment.fragmentBinding.noLiveVehiclesLayout)
    }
}
