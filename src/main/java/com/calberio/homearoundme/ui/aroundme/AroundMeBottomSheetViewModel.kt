/*
 * Loads nearby points of interest for a position and publishes them as one list: a category
 * selector first, then the items, filtered by the selected category and followed by a footer when
 * there are ten or more. On creation it gets the last position in bounds, or else the network
 * position, on the io dispatcher and starts a fetch for it. Each fetch cancels the one before it,
 * posts progress 0, runs a timed progress job, stores the items and shapes, then posts 100. A
 * category change rebuilds the selector and filters the stored items again without fetching.
 * Filter choices and item clicks are sent as analytics events through the tag manager.
 */
package com.calberio.homearoundme.ui.aroundme

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.AroundMeItemsComponent
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.TodZone
import com.calberio.homearoundme.domain.GetAroundMeCategoriesUseCase
import com.calberio.homearoundme.domain.GetProximityListItemsUseCase
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.model.Shape
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

internal class AroundMeBottomSheetViewModel(
    locationClient: FusedLocationClient,
    categories: GetAroundMeCategoriesUseCase,
    val tagManager: SDKTagManager,
    private val proximities: GetProximityListItemsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), KoinComponent {

    /**
     * Holds the running fetch so that a newer position can cancel it; the isActive check inside
     * the fetch then keeps a stale result from replacing a newer one.
     */
    private var proximityJob: Job? = null
    private var progressDelayJob: Job? = null

    /**
     * Filled only after a fetch completes, and after the list for that fetch has been posted.
     */
    var aroundMeShapesList: List<Shape> = emptyList()

    private var _aroundMeList = MutableLiveData<List<ListItem>>()
    @VisibleForTesting
    var aroundMeItemList = listOf<ListItem>()
    /**
     * Built once from the categories use case, then replaced as a whole on each category change;
     * whichever of its items has selectedState true drives the filter.
     */
    @VisibleForTesting
    var aroundMeCategories = CategoryItem(categories())

    val aroundMeList: LiveData<List<ListItem>>
        get() = _aroundMeList

    private var _progressCount = MutableLiveData<Event<Int>>()
    val progressCount: LiveData<Event<Int>>
        get() = _progressCount

    init {
        viewModelScope.launch(dispatcherProvider.io) {
            locationClient.getLastPositionInBoundsOrNetworkPosition().let { position ->
                setAroundMeListFromPosition(position)
            }
        }
    }

    /**
     * A null category sets selectedState to null on every item, so no filter applies; a category
     * such as BIKE sets true on the matching item and false on all others. The state is set on
     * copies, not on the items of the previous CategoryItem.
     */
    fun filterListFromCategoryChange(category: Category?) {
        aroundMeCategories =
            CategoryItem(aroundMeCategories.items.map {
                it.copy().apply {
                    selectedState = category?.let { category -> this.category == category }
                }
            })
        // Filters the items from the last completed fetch; until one completes, the posted list
        // holds only the selector.
        updateAroundMeItemList()
        tagAroundMeCategoryItem(category)
    }

    fun onAroundMeItemClicked(item: AroundMeItem) {
        tagAroundMeItem(item)
    }

    fun setAroundMeListFromPosition(toLatLng: LatLng) {
        proximityJob?.cancel()
        proximityJob = viewModelScope.launch(dispatcherProvider.io) {
            // Progress restarts at 0; the previous progress job is cancelled and awaited first, so
            // none of its later values can arrive after this reset.
            _progressCount.postValue(Event(0))
            progressDelayJob?.cancelAndJoin()
            progressDelayJob = fakeProgress()
            val component: AroundMeItemsComponent = proximities(toLatLng)
            // If a newer call cancelled this job while the items loaded, the result is dropped and
            // the current list and shapes stay as they are.
            if (isActive) {
                aroundMeItemList = component.list.filterIsInstance<ListItem>()
                updateAroundMeItemList()
                aroundMeShapesList = component.shapes
            }
            // Stopping the simulated progress first keeps a late value such as 60 from being
            // posted after 100.
            progressDelayJob?.cancelAndJoin()
            _progressCount.postValue(Event(100))
        }
    }

    /**
     * postValue lets this run from the io dispatcher. The selector is always the first entry and
     * the filtered items follow it.
     */
    private fun updateAroundMeItemList() {
        _aroundMeList.postValue(
            mutableListOf<ListItem>().apply {
                add(aroundMeCategories)
                addAll(
                    aroundMeItemList
                        .filterWithMode(aroundMeCategories.items.firstOrNull { it.selectedState == true }?.category)
                )
            }
        )
    }

    /**
     * With a category, only ProximityItem entries whose categories contain it are kept, so any
     * other kind of item is dropped; with no category, every item is kept. Either way, reduce
     * works on a new list, so aroundMeItemList itself is never changed.
     */
    private fun List<ListItem>.filterWithMode(selectedCategory: Category?): List<ListItem> {
        return (selectedCategory?.let {
            filter { it is ProximityItem && it.categories.contains(selectedCategory) }
                .toMutableList()
        } ?: run {
            toMutableList()
        }).reduce(NB_OF_ITEM_MAX)
    }

    /**
     * Nothing is removed: once size reaches wantedSize, a footer is appended. With a limit of 10,
     * twelve items give thirteen entries with the footer last, while nine items are returned
     * unchanged.
     */
    private fun MutableList<ListItem>.reduce(wantedSize: Int): List<ListItem> =
        if (size > wantedSize - 1) {
            add(FooterItem.Info())
            toMutableList()
        } else {
            this
        }

    // Emits simulated loading progress while the proximity items are fetched
    private fun fakeProgress(): Job = viewModelScope.launch(dispatcherProvider.io) {
        // Values arrive 0.1, 0.5, 1.0, 2.0, 2.5 and 3.5 seconds after start and stop at 60; only
        // the fetch posts 100.
        delay(100)
        _progressCount.postValue(Event(10))
        delay(400)
        _progressCount.postValue(Event(20))
        delay(500)
        _progressCount.postValue(Event(25))
        delay(1000)
        _progressCount.postValue(Event(40))
        delay(500)
        _progressCount.postValue(Event(50))
        delay(1000)
        _progressCount.postValue(Event(60))
    }

    /**
     * Each category maps to its own filter event; FREEFLOATING, TRAIN_RAPIDTRANSIT and a cleared
     * selection (null) send nothing.
     */
    private fun tagAroundMeCategoryItem(item: Category?) {
        when (item) {
            Category.PARK -> Events.AROUND_ME_PARKING_FILTER
            Category.BIKE -> Events.AROUND_ME_BIKE_FILTER
            Category.SCOOTER -> Events.AROUND_ME_SCOOTER_FILTER
            Category.PUBLICTRANSPORT -> Events.AROUND_ME_TRANSPORT_FILTER
            Category.CARSHARING -> Events.AROUND_ME_CARSHARE_FILTER
            Category.RIDESHARING -> Events.AROUND_ME_CARPOOL_FILTER
            Category.METRO -> Events.AROUND_ME_METRO_FILTER
            Category.BUS -> Events.AROUND_ME_BUS_FILTER
            Category.TRAM -> Events.AROUND_ME_TRAM_FILTER
            Category.FREEFLOATING -> null
            Category.KICKSCOOTER -> Events.AROUND_ME_KICKSCOOTER_FILTER
            Category.TRAIN_RAPIDTRANSIT -> null
            null -> null
        }?.let { tag ->
            tagManager.track {
                mixpanel(tag.value)
            }
        }
    }

    /**
     * A footer click is tracked as the map event and any other item as the item event. The
     * position is sent as "latitude,longitude" only for a ProximityItem that has a latLng,
     * otherwise as null, and a missing brand is sent as the NO_MSP value.
     */
    private fun tagAroundMeItem(item: AroundMeItem) {
        val result = item as? ProximityItem
        tagManager.track {
            mixpanel(
                if (item is FooterItem.Info) {
                    Events.AROUND_ME_MAP.value
                } else {
                    Events.AROUND_ME_ITEM.value
                }
            ) {
                extras {
                    extra(Events.GEO.value to result?.latLng?.let { latLng -> "${latLng.latitude},${latLng.longitude}" })
                    extra(Events.MODE.value to getModeItem(item))
                    extra(Events.MSP.value to (getBrand(item) ?: Events.NO_MSP.value))
                    extra(Events.FREE_FLOATING.value to (item is FreeFloatingVehicle))
                    extra(Events.CONTEXT.value to Events.CONTEXT_LIST.value)
                }
            }
        }
    }

    /**
     * The first matching branch wins. BikeRentalAgency and BikePark both report BIKEPARK, and
     * ChargingStation reports PARK. Stop points, stop areas and free-floating vehicles report
     * their own mode, and any other type gives null.
     */
    @VisibleForTesting
    internal fun getModeItem(item: AroundMeItem): String? {
        return when {
            item is RideSharingPark -> Modes.RSP
            item is BikeRentalAgency -> Modes.BIKEPARK
            item is BikePark -> Modes.BIKEPARK
            item is ChargingStation -> Modes.PARK
            item is SecureBikePark -> Modes.SECUREBIKEPARK
            item is BikeSharingStation -> Modes.BIKESHARINGSTATION
            item is CarSharingStation -> Modes.CARSHARINGSTATION
            item is RideSharingStation -> Modes.RIDESHARINGSTATION
            item is Park -> Modes.PARK
            item is PointOfSale -> "POINTOFSALE"
            item is ParkAndRide -> Modes.PARKANDRIDE
            item is RideSharingAd -> Modes.RIDESHARINGAD
            item is ClusteredLineStopPoint -> item.mode
            item is StopArea -> item.mode
            item is FreeFloatingVehicle -> item.mode
            item is TodZone -> Modes.TOD
            else -> null
        }?.toString()
    }

    /**
     * Returns a brand name only for items implementing Branded; all other items give null.
     */
    @VisibleForTesting
    internal fun getBrand(item: AroundMeItem): String? {
        return (item as? AroundMeItem.Branded)?.brand?.name
    }

    companion object {
        /**
         * The item count at which the footer is added by reduce.
         */
        const val NB_OF_ITEM_MAX = 10
    }
}
