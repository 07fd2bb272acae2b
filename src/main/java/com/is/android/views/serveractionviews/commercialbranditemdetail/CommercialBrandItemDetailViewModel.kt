/*
 * Loads item detail data for the current `ItemDetailContext`, publishes it through LiveData, draws
 * it on a map and builds a bottom sheet menu of secondary actions. `getItemDetailInfo` picks a
 * request by context type and, on success, stores the list, publishes it and resets the current
 * position. It then emits a show-map event and starts a provider login check. It also builds the
 * menu. The view then calls `addMapData` and `animateMapToDetailInfo`, both of which read the
 * stored list, so they only work after a successful fetch. Data requests, `context`,
 * `detailsInfo`, `currentDetailInfoPosition` and `animateMapTo` are not declared here and come
 * from the delegated interfaces.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.feature.maas.CodeValidationInterface
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.log.Timber
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Marker
import com.calberio.maps.model.MarkerOptions
import com.calberio.maps.model.PolylineOptions
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.`is`.android.data.action.MixPanelViewContext
import com.`is`.android.data.action.onClickEventFromType
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.sharedextensions.toBitmap
import com.`is`.android.tools.MapTools
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each interface is implemented by delegation, so calls such as `getSearchCarsInfo`,
 * `checkProviderLoginState` and `animateMapTo` are forwarded to the delegate objects passed in.
 * The map delegate is also kept as a field so that its own `context` and lifecycle methods can be
 * called directly.
 */
class CommercialBrandItemDetailViewModel(
    private val callContext: String,
    private val date: String,
    commercialBrandItemDetailDelegate: CommercialBrandItemDetailInterface,
    codeValidationDelegate: CodeValidationInterface,
    private val mapDelegate: MapKitViewModelDelegate): ViewModel(),
    CommercialBrandItemDetailInterface by commercialBrandItemDetailDelegate,
    CodeValidationInterface by codeValidationDelegate,
    IMapKitViewModelDelegate by mapDelegate,
    OnMapReadyCallback {

    companion object {
        /**
         * Zoom applied by `animateMapToDetailInfo` when centring on the first item.
         */
        const val DEFAULT_COMMERCIAL_BRAND_ZOOM_LEVEL = 15f
    }

    /**
     * Set only by a successful fetch. Calling `getDetailInfo` earlier throws
     * `UninitializedPropertyAccessException`, and so does the coroutine started by
     * `animateMapToDetailInfo`.
     */
    private lateinit var detailsInfoData: List<ItemDetailInfo>

    /**
     * Holds only position markers, keyed by item id, so a later item with the same id replaces the
     * earlier entry. Brand icons that finish loading are applied to these markers; departure and
     * arrival markers are not kept here.
     */
    private val _markers = mutableMapOf<String, Marker>()

    internal val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _actionSentLoading = MutableLiveData<Boolean>()
    val actionSentLoading: LiveData<Boolean> get() = _actionSentLoading

    internal val _errorEvent = MutableLiveData<Event<String?>>()
    val errorEvent: LiveData<Event<String?>> get() = _errorEvent

    private val _showMapEvent = MutableLiveData<Event<ItemDetailInfo>>()
    val showMapEvent: LiveData<Event<ItemDetailInfo>> get() = _showMapEvent

    internal val _connectionMade = MutableLiveData<Event<Unit>>()
    val connectionMade: LiveData<Event<Unit>> get() = _connectionMade

    /**
     * Replaced only when the first item has at least one secondary action, otherwise the previous
     * list stays.
     */
    var menuItems: List<BottomSheetMenuItem> = mutableListOf()

    /**
     * Same object as `actionSentLoading`, but exposed as mutable so callers can set it.
     */
    val loader: MutableLiveData<Boolean> get() = _actionSentLoading

    override fun onMapReady(map: MapKit) {
        mapDelegate.onMapReady(map)
        map.setOptions()
    }

    override fun onCleared() {
        super.onCleared()
        // Drops marker references before the map delegate releases its own resources.
        _markers.clear()
        mapDelegate.onCleared()
    }

    fun getItemDetailInfo(fragment: NavigationFragment) {
        // `_loading` is toggled around the request. On success the list is stored and the menu
        // built; on failure the error message is wrapped in an `Event` so that observers handle it
        // once.
        viewModelScope.task(loading = _loading) {
            request { requestItemsDetail() }
            success {
                onDetailInfoFetched(it)
                initSecondaryActionsMenu(fragment, it)
            }
            error { _errorEvent.value = Event(it.localizedMessage) }
        }
    }

    /**
     * Does nothing when the list is empty or the first item has no position.
     */
    fun animateMapToDetailInfo(): Job = viewModelScope.launch {
        detailsInfoData.firstOrNull()?.latLng?.let { latLng ->
            animateMapTo(latLng, DEFAULT_COMMERCIAL_BRAND_ZOOM_LEVEL)
        }
    }

    private suspend fun requestItemsDetail(): Result<List<ItemDetailInfo>> {
        // Form contexts already return a list. Every other branch returns a single item, which
        // `mapSuccessToList` wraps into a one-element list.
        return when (context) {
            is ItemDetailContext.Form -> {
                when (context.vehicle) {
                    ItemDetailContext.Form.Vehicle.CAR -> {
                        getSearchCarsInfo(callContext, date)
                    }
                    ItemDetailContext.Form.Vehicle.TAXI -> {
                        getSearchTaxisInfo()
                    }
                }
            }
            is ItemDetailContext.Place -> {
                when (context.vehicle) {
                    ItemDetailContext.Place.Vehicle.CAR -> {
                        getPlaceCarInfo(callContext, date).mapSuccessToList()
                    }
                    ItemDetailContext.Place.Vehicle.BIKE -> {
                        getPlaceBikeInfo().mapSuccessToList()
                    }
                    ItemDetailContext.Place.Vehicle.KICK_SCOOTER -> {
                        getPlaceKickScooterInfo().mapSuccessToList()
                    }
                }
            }
            is ItemDetailContext.Booking -> {
                getBookingInfo().mapSuccessToList()
            }
            is ItemDetailContext.UnlockCode -> {
                getUnlockCodeInfo().mapSuccessToList()
            }
            is ItemDetailContext.LockCode -> {
                getLockCodeInfo().mapSuccessToList()
            }
            is ItemDetailContext.ReturnCode -> {
                getReturnCodeInfo().mapSuccessToList()
            }
            is ItemDetailContext.AuthCode -> {
                getAuthCodeInfo().mapSuccessToList()
            }
        }
    }

    // Errors pass through unchanged, a single item is wrapped into a one-element list
    private inline fun Result<ItemDetailInfo>.mapSuccessToList(): Result<List<ItemDetailInfo>> {
        if (this is Result.Error) return this
        // Any result that is not an `Error` is cast to `Success`.
        return Result.Success(listOf((this as Result.Success).data))
    }

    private fun onDetailInfoFetched(itemsDetailInfo: List<ItemDetailInfo>) {
        detailsInfoData = itemsDetailInfo
        if (itemsDetailInfo.isEmpty()) {
            detailsInfo.value = detailsInfoData
            return
        }
        // An empty list is published as is. Only the first item gets the
        // fragment class, and only it drives the map and the provider login check.
        itemsDetailInfo[0].fragmentClass = when (context) {
            is ItemDetailContext.Form,
            is ItemDetailContext.Place,
            is ItemDetailContext.Booking -> null
            is ItemDetailContext.AuthCode,
            is ItemDetailContext.UnlockCode,
            is ItemDetailContext.LockCode,
            is ItemDetailContext.ReturnCode -> getVerificationCodeFragment()
        }
        detailsInfo.value = detailsInfoData
        // Each new fetch moves the current position back to the first item.
        currentDetailInfoPosition.value = 0
        maybeShowMap(detailsInfoData[0])
        // The login check uses the brand id of the first item only.
        checkProviderLogin(detailsInfoData[0].brand.id)
    }

    private fun maybeShowMap(itemDetailInfo: ItemDetailInfo) {
        // A map is requested when the item has a path, a position or both.
        if (itemDetailInfo.path != null || itemDetailInfo.latLng != null) {
            _showMapEvent.value = Event(itemDetailInfo)
        }
    }

    /**
     * Returns the points the camera should fit. For an item with a position, one marker is added
     * and an empty list is returned. For an item with only a path made of two shapes, the list
     * holds the departure and arrival positions followed by every decoded point of both shapes.
     */
    fun addMapData(map: MapKit, itemDetailInfo: ItemDetailInfo): List<LatLng> {
        val boundPoints = mutableListOf<LatLng>()

        // The callback may run after markers exist. It then sets the bitmap on every stored marker
        // whose tagged item has a brand id equal to `operatorCode`, and logs any exception at
        // debug level.
        val descriptorOperator = getBrandBitmapDescriptor(itemDetailInfo.brand) { operatorCode, bitmap ->
            _markers.forEach {
                with(it.value.tag as ItemDetailInfo) {
                    if (brand.id == operatorCode) {
                        try {
                            it.value.setIcon(bitmap)
                        } catch (exception: Exception) {
                            Timber.d(exception)
                        }
                    }
                }
            }
        }

        // Once a position marker is shown, the path is not drawn
        itemDetailInfo.latLng?.let {
            val markerOption = MarkerOptions()
                .position(it)
                .anchor(0.5f, 1.0f)
                .icon(descriptorOperator)

            map.addMarker(markerOption)?.apply {
                tag = itemDetailInfo
                _markers[itemDetailInfo.id] = this
            }
        }?.let { return boundPoints }

        itemDetailInfo.path?.let { path ->
            val departureMarkerOption = MarkerOptions()
                .position(path.from)
                .anchor(0.5f, 1.0f)

            // A missing drawable leaves the descriptor null, which is passed to `icon` unchanged.
            val departureDrawable = mapDelegate.context.getCompatDrawable(com.calberio.core.R.drawable.ic_map_departure)
            val bmpDep = departureDrawable?.toBitmap()
            val departureBitmapDescriptor = bmpDep?.let { bmp -> BitmapDescriptorFactory.fromBitmap(bmp) }

            map.addMarker(departureMarkerOption.icon(departureBitmapDescriptor))?.apply {
                tag = itemDetailInfo
                // Path markers are tagged but not stored in `_markers`, so they never receive the
                // brand icon.
                boundPoints.add(position)
            }

            val arrivalMarkerOption = MarkerOptions()
                .position(path.to)
                .anchor(0.5f, 0.5f)

            val arrivalDrawable = mapDelegate.context.getCompatDrawable(com.calberio.core.R.drawable.ic_map_arrival)
            val bmpArr = arrivalDrawable?.toBitmap()
            val arrivalBitmapDescriptor = bmpArr?.let { bmp -> BitmapDescriptorFactory.fromBitmap(bmp) }

            map.addMarker(arrivalMarkerOption.icon(arrivalBitmapDescriptor))?.apply {
                tag = itemDetailInfo
                boundPoints.add(position)
            }

            val polylineOption = PolylineOptions()
            // The line uses the brand's primary colour, with black passed as the fallback argument
            // to `parseColor`.
            polylineOption.color(itemDetailInfo.brand.primaryColor.parseColor(mapDelegate.context.getCompatColor(com.calberio.core.R.color.black)))
            // The width is 4 dp converted to pixels for the current display.
            polylineOption.width(mapDelegate.context.dp2px(4).toFloat())
            path.shapes.forEach {
                // Each encoded shape is decoded and appended to the same polyline, so several
                // shapes are drawn as one continuous line and all their points count towards the
                // bounds.
                val decodeShape = MapTools.decode(it)
                polylineOption.addAll(decodeShape)
                boundPoints.addAll(decodeShape)
            }
            map.addPolyline(polylineOption)
        }

        return boundPoints
    }

    private fun initSecondaryActionsMenu(fragment: NavigationFragment, itemsDetailInfo: List<ItemDetailInfo>) {
        val secondaryActions = mutableListOf<BottomSheetMenuItem>()
        // Only the first item's secondary actions become menu entries.
        itemsDetailInfo.firstOrNull()?.secondaryActions?.forEach { action ->
            val bottomSheetMenuItem = BottomSheetMenuItem(label = action.labelRes) {
                // `context` is read when the entry is clicked, not when the menu is built. Code
                // contexts send a null view context.
                val mixPanelViewContext = when (context) {
                    is ItemDetailContext.Form -> MixPanelViewContext.FORM_DETAIL
                    is ItemDetailContext.Place -> MixPanelViewContext.AROUND_DETAIL
                    is ItemDetailContext.Booking -> MixPanelViewContext.BOOK_DETAIL
                    is ItemDetailContext.AuthCode,
                    is ItemDetailContext.LockCode,
                    is ItemDetailContext.ReturnCode,
                    is ItemDetailContext.UnlockCode -> null
                }
                // Click actions report progress through `_loading`, not through
                // `actionSentLoading`.
                action.onClickEventFromType(fragment, mixPanelViewContext, loader = _loading)
            }
            secondaryActions.add(bottomSheetMenuItem)
        }
        if (secondaryActions.isNotEmpty()) {
            menuItems = secondaryActions
        }
    }

    private fun checkProviderLogin(provider: String) {
        // No loading flag or error handler is given, so only a success emits `connectionMade`.
        viewModelScope.task {
            request { checkProviderLoginState(provider) }
            success { _connectionMade.value = Event(Unit) }
        }
    }

    /**
     * Throws for a position outside the stored list or before the first successful fetch.
     */
    fun getDetailInfo(position: Int) = detailsInfoData[position]

    fun updateCurrentDetailInfo(position: Int) {
        // Only the position LiveData changes; no show-map event is emitted for the newly selected
        // item.
        currentDetailInfoPosition.value = position
    }
}
