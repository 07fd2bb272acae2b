/*
 * Backs a detail bottom sheet for a proximity item shown around the user. getMoreDetail picks the
 * use case that matches the item's type and runs it through getMoreDetailTask, which toggles
 * isLoading and publishes any result to itemMoreDetail. The same call also loads the brand's
 * service polygons into brandZonesFetched and, for a ClusteredLineStopPoint, starts a periodic
 * refresh. The two job fields allow at most one detail request and one refresh loop at a time. The
 * last item opened is kept so that getBrandZone can be called again without an argument.
 */
package com.calberio.homearoundme.ui.aroundme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrNull
import com.calberio.sdktagmanager.SDKTagManager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AroundMeDetailBottomSheetViewModel(
    val tagManager: SDKTagManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val appNetworkManager: AppNetworkManager,
    private val updateCarStation: GetCarSharingStationInfoUseCase,
    private val updateKickScooterStation: GetKickScooterStationInfoUseCase,
    private val updateChargingStation: GetChargingStationInfoUseCase,
    private val updateClusteredLineStopPoint: GetClusteredLineStopPointInfoUseCase,
    private val parkingInfo: GetParkingInfoUseCase,
    private val brandServiceZones: GetBrandServiceZonesUseCase
) : ViewModel() {
    /**
     * Cancelled before each new request, so a slow earlier response cannot overwrite a newer
     * item's details.
     */
    private var ongoingMoreDetailJob: Job? = null
    private var ongoingRefetchJob: Job? = null
    /**
     * Set by getMoreDetail and used as the default argument of getBrandZone.
     */
    private var proximityItem: ProximityItem? = null

    companion object {
        /**
         * In milliseconds, so arrivals refresh every 30 seconds.
         */
        private const val REFRESH_INTERVAL = 30000L
    }

    private val _itemMoreDetail = MutableLiveData<Event<ProximityItem>>()
    val itemMoreDetail: LiveData<Event<ProximityItem>>
        get() = _itemMoreDetail

    private val _brandZonesFetched = MutableLiveData<Event<BrandServicePolygons>>()
    val brandZonesFetched: LiveData<Event<BrandServicePolygons>>
        get() = _brandZonesFetched

    /**
     * Set to true before each detail request, then back to false after a result, a null result or
     * an exception.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    fun getMoreDetail(item: ProximityItem) {
        Timber.d("Fetching more details on item ${item.id}")
        proximityItem = item
        // The first matching branch wins, so an item already marked fetchedMoreInfo starts no
        // request whatever its type. Types outside these five also fall through with no request.
        // Only the ClusteredLineStopPoint use case receives the whole item; the others get its id.
        when {
            item.fetchedMoreInfo -> Unit
            item is CarSharingStation -> {
                getMoreDetailTask(requestBlock = {
                    updateCarStation(item.id)
                })
            }
            item is KickScooterStation -> {
                getMoreDetailTask(requestBlock = {
                    updateKickScooterStation(item.id)
                })
            }
            item is Park -> {
                getMoreDetailTask(requestBlock = {
                    parkingInfo(item.id)
                })
            }
            item is ChargingStation -> {
                getMoreDetailTask(requestBlock = {
                    updateChargingStation(item.id)
                })
            }
            item is ClusteredLineStopPoint -> {
                getMoreDetailTask(requestBlock = {
                    updateClusteredLineStopPoint(item)
                })
            }
        }

        // Both run even when no detail request was started above.
        getBrandZone(item)
        beginRefetchJobIfNeeded(item)
    }

    fun getBrandZone(item: ProximityItem? = proximityItem) {
        // Only AroundMeItem.Branded items whose brand has a non-null id go on to fetch zones.
        val brand = (item as? AroundMeItem.Branded)?.brand
        val brandId = brand?.id
        if (brandId == null) {
            Timber.d("Item is not branded. No need to fetch service zones.")
            return
        }

        // The looked-up value is used only as a gate: the brand must exist in the current
        // network's brands map.
        val brandOperator = appNetworkManager.network.brands[brandId]
        if (brandOperator == null) {
            Timber.d("Brand does not have service zones. No need to fetch service zones.")
            return
        }
        // Runs on the io dispatcher, so the result is delivered with postValue rather than
        // setValue.
        viewModelScope.launch(dispatcherProvider.io) {
            // filterIsInstance skips store responses that are not Data, such as loading ones.
            // first then takes the first Data and stops collecting the flow.
            val servicePolygons = brandServiceZones(brandId)
                .filterIsInstance<StoreResponse.Data<BrandServicePolygons>>()
                .first()
                .requireData()
            _brandZonesFetched.postValue(Event(servicePolygons))
        }
    }

    /**
     * If the item is a [ClusteredLineStopPoint], then get regular updates on upcoming arrivals
     */
    private fun beginRefetchJobIfNeeded(item: ProximityItem) {
        Timber.d("Beginning to refetch data for item ${item.id}")
        when (item) {
            is ClusteredLineStopPoint -> {
                Timber.d("Refetch: Item is a ClusteredLineStopPoint, getting regular updates on upcoming arrivals")
                // Cancelling here keeps a single loop alive when items are opened one after
                // another. The else branch stops the loop when a non-clustered item is opened.
                ongoingRefetchJob?.cancel()
                ongoingRefetchJob =
                    viewModelScope.launch {
                        // The first refresh comes one full interval after opening, even when
                        // details were already fetched. The loop then runs until it is replaced,
                        // another item is opened, or viewModelScope is cleared.
                        delay(REFRESH_INTERVAL)
                        // If the sheet opens at t=0, refreshes run at 30 s, 60 s, and so on. Each
                        // one goes through getMoreDetailTask, which cancels any detail request
                        // still in flight.
                        while (true) {
                            getMoreDetailTask(requestBlock = {
                                updateClusteredLineStopPoint(item)
                            })
                            delay(REFRESH_INTERVAL)
                        }
                    }
            }
            else -> ongoingRefetchJob?.cancel()
        }
    }

    private fun getMoreDetailTask(requestBlock: suspend () -> Result<ProximityItem>) {
        _isLoading.postValue(true)
        // Only the newest request may publish its result, because the previous job is cancelled
        // first.
        ongoingMoreDetailJob?.cancel()
        ongoingMoreDetailJob =
            viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
                _isLoading.postValue(false)
                Timber.w(exception)
            }) {
                // A null result from getOrNull publishes nothing but still clears loading.
                // setValue works here because viewModelScope launches on the main dispatcher by
                // default.
                requestBlock.invoke().getOrNull()?.let {
                    _itemMoreDetail.setValue(Event(it))
                }
                _isLoading.postValue(false)
            }
    }
}
