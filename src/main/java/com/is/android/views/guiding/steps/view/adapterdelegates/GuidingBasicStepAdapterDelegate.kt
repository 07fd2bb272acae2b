/*
 * Holds the adapter delegates that turn each kind of GuidingStep into a card. Each delegate tells
 * in isForViewType which items it takes, makes its view holder, and on bind passes the item and
 * the objects it was built with to the holder's bindItem. The basic delegate accepts every item
 * and serves as the fallback, so it gets only the steps the other delegates turn down. The bike
 * delegate also passes an ItineraryClickListener, through which a card asks its host to start or
 * stop the bike guidance.
 */
package com.`is`.android.views.guiding.steps.view.adapterdelegates

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.views.guiding.model.GuidingStep
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Cards of the guided steps that have no card of their own.
 */
class GuidingBasicStepAdapterDelegate(private val timelineStates: TimelineStates) :
    AbsListItemAdapterDelegate<GuidingStep, GuidingStep, GuidingBasicStepViewHolder>() {

    /**
     * Opens or closes the turn-by-turn guidance of a bike section; tag is the itinerary step to
     * open it at, null for its start.
     */
    interface ItineraryClickListener {
        /**
         * Implemented by GuidingStepsFragment, which toggles the bike guidance and does not read
         * tag.
         */
        fun onDeeplinkedItineraryClickListener(tag: String?)
    }

    /**
     * Accepts every item, so it only works as the fallback; added as an ordinary delegate ahead of
     * others it would take their items.
     */
    override fun isForViewType(item: GuidingStep, items: List<GuidingStep>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup) = GuidingBasicStepViewHolder(parent)

    /**
     * payloads are not read, so a partial update rebinds the whole card.
     */
    override fun onBindViewHolder(item: GuidingStep, holder: GuidingBasicStepViewHolder, payloads: List<Any>) {
        holder.bindItem(item, timelineStates)
    }
}

/**
 * Cards of the bike sections, with their turn-by-turn guidance button.
 */
class GuidingBikeStepAdapterDelegate(
    private val timelineStates: TimelineStates,
    private val appNetworkManager: AppNetworkManager,
    private val itineraryClickListener: GuidingBasicStepAdapterDelegate.ItineraryClickListener
) : AbsListItemAdapterDelegate<GuidingStep.ExtendedInfo.Bike, GuidingStep, GuidingBikeStepViewHolder>() {

    /**
     * Must be checked before GuidingExtendedInfoStepAdapterDelegate, which matches Bike items too.
     */
    override fun isForViewType(item: GuidingStep, items: List<GuidingStep>, position: Int): Boolean =
        item is GuidingStep.ExtendedInfo.Bike

    override fun onCreateViewHolder(parent: ViewGroup) = GuidingBikeStepViewHolder(parent)

    override fun onBindViewHolder(item: GuidingStep.ExtendedInfo.Bike, holder: GuidingBikeStepViewHolder, payloads: List<Any>) {
        // The holder gets the item itself, whose guidingStatus the steps fragment keeps current.
        holder.bindItem(item, timelineStates, appNetworkManager, itineraryClickListener)
    }
}

/**
 * Cards of the car sections.
 */
class GuidingExtendedInfoStepAdapterDelegate(private val timelineStates: TimelineStates) :
    AbsListItemAdapterDelegate<GuidingStep.ExtendedInfo, GuidingStep, GuidingExtendedInfoStepViewHolder>() {

    /**
     * Matches Bike as well, so it gets only Car cards when the bike delegate is checked first.
     */
    override fun isForViewType(item: GuidingStep, items: List<GuidingStep>, position: Int): Boolean =
        item is GuidingStep.ExtendedInfo

    override fun onCreateViewHolder(parent: ViewGroup) = GuidingExtendedInfoStepViewHolder(parent)

    override fun onBindViewHolder(item: GuidingStep.ExtendedInfo, holder: GuidingExtendedInfoStepViewHolder, payloads: List<Any>) {
        holder.bindItem(item, timelineStates)
    }
}

/**
 * Cards of the bike sharing stations.
 */
class GuidingBikeSharingStepAdapterDelegate(
    private val fragment: NavigationFragment,
    private val appNetworkManager: AppNetworkManager,
    private val timelineListener: RoadmapV2TimelineListener?
) : AbsListItemAdapterDelegate<GuidingStep.VehicleParking.BikeSharingStation, GuidingStep, GuidingBikeSharingStepViewHolder>() {

    override fun isForViewType(item: GuidingStep, items: List<GuidingStep>, position: Int): Boolean =
        item is GuidingStep.VehicleParking.BikeSharingStation

    /**
     * The layout is fixed here and given to the holder along with the network manager.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        GuidingBikeSharingStepViewHolder(parent, R.layout.guiding_roadmap_v2_timeline_bikesharing, appNetworkManager)

    override fun onBindViewHolder(item: GuidingStep.VehicleParking.BikeSharingStation, holder: GuidingBikeSharingStepViewHolder, payloads: List<Any>) {
        // timelineListener can be null; GuidingStepsFragment passes null.
        holder.bindItem(item, fragment, timelineListener)
    }
}

/**
 * Cards of the car rentals.
 */
class GuidingCarRentalStepAdapterDelegate(
    private val fragment: NavigationFragment,
    private val appNetworkManager: AppNetworkManager,
    private val timelineStates: TimelineStates
) : AbsListItemAdapterDelegate<GuidingStep.CarRental, GuidingStep, GuidingCarRentalViewHolder>() {

    override fun isForViewType(item: GuidingStep, items: List<GuidingStep>, position: Int): Boolean =
        item is GuidingStep.CarRental

    /**
     * The layout is fixed here and given to the holder along with the network manager.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        GuidingCarRentalViewHolder(parent, R.layout.guiding_roadmap_v2_timeline_car_rental, appNetworkManager)

    override fun onBindViewHolder(item: GuidingStep.CarRental, holder: GuidingCarRentalViewHolder, payloads: List<Any>) {
        // The holder also gets the hosting fragment, with the timeline states shared by the other
        // cards.
        holder.bindItem(item, timelineStates, fragment)
    }
}
