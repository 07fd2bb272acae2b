/*
 * Loads the user's road-alert subscriptions, lets the user switch each one on or off, and saves
 * the enabled ones. On creation it streams subscriptions from the repository, first from cache and
 * then refreshed. It turns each result into list items, and the loading flag tracks the stream.
 * Taps change the enabled flag in the list held by _listItems. That same list is what onUpdateDone
 * reads when it saves.
 */
package com.calberio.feature.transport.roadalerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.util.coroutines.task
import com.calberio.feature.transport.roadalerts.adapter.SubscriptionItem
import com.calberio.model.core.data.roadalerts.TrafficInfoSubscription
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.branch
import com.`is`.android.sharedextensions.onEachData
import com.`is`.android.sharedextensions.onEachNotLoading
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart

class RoadAlertSubscriptionViewModel(
    private val repository: TrafficInfosRepository,
) : ViewModel() {

    private val _listItems = MutableLiveData<List<SubscriptionItem>>()
    val listItems: LiveData<List<SubscriptionItem>> = _listItems

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _allowQuitting = MutableLiveData<Event<Boolean>>()
    val allowQuitting: LiveData<Event<Boolean>> = _allowQuitting

    /**
     * Collection runs in viewModelScope, so it stops when the ViewModel is cleared. Loading goes
     * true when collection starts and false on each non-loading emission.
     */
    init {
        repository.getSubscriptions()
            .stream(StoreRequest.cached(key = Unit, refresh = true))
            .onEachData {
                it.branch(
                    success = { alerts ->
                        val items = alerts.map(SubscriptionItem::Location).ifEmpty {
                            listOf(SubscriptionItem.Empty)
                        }
                        _listItems.postValue(items)
                    },
                    error = { err ->
                        _listItems.postValue(
                            listOf(
                                when (err.code) {
                                    // A failure becomes one placeholder item: 401 gives NotLogged,
                                    // 404 and 500 give Error, and any other code gives Empty.
                                    401 -> SubscriptionItem.NotLogged
                                    404, 500 -> SubscriptionItem.Error
                                    else -> SubscriptionItem.Empty
                                }
                            )
                        )
                    }
                )
            }
            .onStart { _loading.postValue(true) }
            .onEachNotLoading { _loading.postValue(false) }
            .launchIn(viewModelScope)
    }

    /**
     * Matches on themeKey, so every Location with the clicked item's themeKey flips its enabled
     * flag. All other items pass through unchanged.
     */
    fun onLocationClicked(item: SubscriptionItem.Location) {
        val items = (listItems.value ?: emptyList()).map {
            return@map if (it is SubscriptionItem.Location && it.value.themeKey == item.value.themeKey)
                it.copy(value = it.value.copy(enabled = !it.value.enabled))
            else
                it
        }
        _listItems.postValue(items)
    }

    /**
     * Only enabled Location items are sent. Placeholder and disabled items are dropped, so a list
     * with nothing enabled sends an empty list.
     */
    fun onUpdateDone() {
        val alertsToUpdate = (_listItems.value ?: emptyList())
            .filterIsInstance<SubscriptionItem.Location>()
            .filter { it.value.enabled }
            .map(SubscriptionItem.Location::value)

        task(
            scope = viewModelScope,
            loading = _loading
        ) {
            request { repository.updateSubscriptions(alertsToUpdate) }
            // The screen's permission to quit depends on the outcome: true after success, false
            // after an error.
            success { _allowQuitting.postValue(Event(true)) }
            error { _allowQuitting.postValue(Event(false)) }
        }
    }

}
