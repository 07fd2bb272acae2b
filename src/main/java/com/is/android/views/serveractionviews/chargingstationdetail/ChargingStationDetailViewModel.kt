/*
 * Loads the docks of a charging station once, at construction, and exposes the result through
 * read-only LiveData. docks is set on success and a one-off error event on failure, and _loading
 * is passed to task as its loading flag.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem
import com.calberio.sdk.result.Event
import com.`is`.android.domain.usecases.GetProximityChargingStationDocksUseCase

/**
 * The docks of the charging station of context, fetched once when the view model is built.
 */
class ChargingStationDetailViewModel(
    val context: ChargingStationContext,
    private val getProximityChargingStationDocksUseCase: GetProximityChargingStationDocksUseCase
) : ViewModel() {

    private val _docks = MutableLiveData<List<DockItem>>()
    val docks: LiveData<List<DockItem>> get() = _docks

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _errorEvent = MutableLiveData<Event<String?>>()
    val errorEvent: LiveData<Event<String?>> get() = _errorEvent

    init {
        fetchDocks()
    }

    fun fetchDocks() {
        // Copying context into a local lets the when smart-cast it to Place. Only a Place context
        // starts a request; any other kind leaves docks unset.
        when (val context = context) {
            is ChargingStationContext.Place -> viewModelScope.task<List<DockItem>>(loading = _loading) {
                request { getProximityChargingStationDocksUseCase(context.placeItemId) }
                success { _docks.value = it }
                // localizedMessage may be null, hence Event<String?>.
                error { _errorEvent.value = Event(it.localizedMessage) }
            }
        }
    }
}
