/*
 * Mirrors the journey observer by storing each trip shape in tripShapeRef and emitting a
 * GuidingJourney once journeyRef holds a journey. The shape's shapeLoadedFromJourney check gates
 * emission, and the journeys id is read from the view model at that moment.
 */
package com.`is`.android.views.roadmapv2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.`is`.android.domain.trip.TripShapeV2
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.views.guiding.GuidingJourney

import kotlin.jvm.internal.Ref

internal class GuidingJourneyFromTripShapeObserver(
    val liveData: MediatorLiveData<GuidingJourney>,
    val tripShapeRef: Ref.ObjectRef<TripShapeV2?>,
    val journeyRef: Ref.ObjectRef<Journey?>,
    val viewModel: RoadMapViewModel
) : Observer<TripShapeV2> {
    override fun onChanged(tripShape: TripShapeV2) {
        tripShapeRef.element = tripShape
        // With no journey yet, the shape is only stored; a later journey can then pair with it.
        journeyRef.element?.run {
            if (tripShape.shapeLoadedFromJourney()) {
                liveData.value = GuidingJourney(
                    this,
                    viewModel.journeyCategory,
                    tripShape,
                    viewModel.journeys.value?.journeysId
                )
            }
        }
    }
}
