/*
 * Records each new journey in journeyRef and emits a GuidingJourney into the mediator only when
 * tripShapeRef already holds a shape. If the refs are shared with the trip-shape observer,
 * whichever value arrives second triggers the emission.
 */
package com.`is`.android.views.roadmapv2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.`is`.android.domain.trip.TripShapeV2
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.views.guiding.GuidingJourney

import kotlin.jvm.internal.Ref

internal class GuidingJourneyFromJourneyObserver(
    val liveData: MediatorLiveData<GuidingJourney>,
    val journeyRef: Ref.ObjectRef<Journey?>,
    val tripShapeRef: Ref.ObjectRef<TripShapeV2?>,
    val viewModel: RoadMapViewModel
) : Observer<Journey> {
    override fun onChanged(journey: Journey) {
        journeyRef.element = journey
        tripShapeRef.element?.run {
            // Both being present is not enough: shapes not loaded from a journey emit nothing.
            if (this.shapeLoadedFromJourney()) {
                liveData.value = GuidingJourney(
                    journey,
                    viewModel.journeyCategory,
                    this,
                    viewModel.journeys.value?.journeysId
                )
            }
        }
    }
}
