package com.calberio.homearoundme.ui.accessibility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.homearoundme.domain.GetFilteredStopAreaUseCase
import com.calberio.log.Timber
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.dropbox.android.external.store4.get
import com.`is`.android.domain.aroundme.Proximity
import kotlinx.coroutines.launch

/**
 * The stop areas around the user, listed for screen reader users. They load when the screen
 * opens.
 */
class AroundMeAccessibleViewModel(
    private val getFilteredStopArea: GetFilteredStopAreaUseCase,
    private val networkRepository: NetworkRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val _stopAreas = MutableLiveData<List<Proximity>>()
    val stopAreas: LiveData<List<Proximity>> = _stopAreas

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(dispatcherProvider.io) {
            _loading.postValue(true)
            // A failed search shows an empty list rather than the previous one.
            val stopAreas = try {
                // On a first launch the start flow may still be loading the network, whose position
                // the search falls back on: it waits for it, as Home does.
                networkRepository.network.get(Unit)
                getFilteredStopArea()
            } catch (e: Exception) {
                Timber.w(e)
                emptyList()
            }
            _stopAreas.postValue(stopAreas)
            _loading.postValue(false)
        }
    }
}
