/*
 * Loads the useful links once, from init, so a configuration change reuses the result instead of
 * fetching again. A tracking event is sent first. The load then sets loading, stores the links or
 * logs the failure and raises an error Event, and clears loading in both cases.
 */
package com.`is`.android.views.usefullinks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.log.Timber
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.data.usefullinks.model.UsefulLink
import com.`is`.android.domain.usecases.GetUsefulLinkUseCase
import kotlinx.coroutines.launch

/**
 * The useful links of the network, fetched once when the screen opens.
 */
class UsefulLinksViewModel(
    private val getUsefulLinks: GetUsefulLinkUseCase,
    private val sdkTagManager: SDKTagManager
) : ViewModel() {

    private val _links = MutableLiveData<List<UsefulLink>>()
    val links: LiveData<List<UsefulLink>> get() = _links

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = _loading

    private val _errorEvent = MutableLiveData<Event<Unit>>()
    val errorEvent: LiveData<Event<Unit>> get() = _errorEvent

    init {
        sdkTagManager.track { mixpanel(name = Events.LINKS_BURGER.value) }
        viewModelScope.launch {
            _loading.value = true
            try {
                _links.value = getUsefulLinks()
            } catch (e: Exception) {
                Timber.w(e)
                _errorEvent.value = Event(Unit)
            }
            // Reached after success and after a caught failure, so the progress bar is hidden
            // after either outcome.
            _loading.value = false
        }
    }
}
