/*
 * Loads the scooters of one station once, at construction, and publishes them together with a
 * loading flag and a one-off error event. The brand name is looked up on demand.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase
import com.`is`.android.domain.usecases.GetProximityScooterStationScootersUseCase

/**
 * The kick scooters of the station placeItem, fetched once when the view model is built.
 */
internal class KickScooterStationDetailViewModel(
    private val getProximityScooterStationBikesUseCase: GetProximityScooterStationScootersUseCase,
    private val getPlaceItemBrandUseCase: GetPlaceItemBrandUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val sdkTagManager: SDKTagManager,
    private val placeItem: String
) : ViewModel() {

    private val _list = MutableLiveData<List<BikeStationItem>>()
    val list: LiveData<List<BikeStationItem>> get() = _list

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _errorEvent = MutableLiveData<Event<String?>>()
    val errorEvent: LiveData<Event<String?>> get() = _errorEvent

    init {
        // _loading is handed to task as the flag that the fragment shows as a progress bar.
        viewModelScope.task<List<BikeStationItem>>(loading = _loading) {
            // The use case runs on the io dispatcher, while success and error switch back to main,
            // because LiveData.value may only be set on the main thread.
            request(dispatcherProvider.io) { getProximityScooterStationBikesUseCase(placeItem) }
            success(dispatcherProvider.main) { _list.value = it }
            // localizedMessage can be null, and the fragment shows a generic error whatever it
            // holds.
            error(dispatcherProvider.main) { _errorEvent.value = Event(it.localizedMessage) }
        }
    }

    /**
     * Null when the station has no brand.
     */
    fun getBrandName(): String? = getPlaceItemBrandUseCase(placeItem)?.name
}
