/*
 * Loads destinations from the repository once when created and again on each loadDestinations
 * call, and publishes only the Destination entries of a success; a failure is logged and leaves
 * the last published list in place.
 */
package com.`is`.android.views.home.mapline

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.log.Timber
import com.`is`.android.domain.network.location.Destination
import kotlinx.coroutines.launch

/**
 * The destinations served by the lines of the network, drawn over the home map.
 */
class HomeMapLineViewModel(
    application: Application,
    private val repository: HomeMapLineRepository
) : AndroidViewModel(application) {

    private val _destinations = MutableLiveData<List<Destination>>()
    val destinations: LiveData<List<Destination>>
        get() = _destinations

    init {
        // Runs at construction, so observers get a value without having to ask for one.
        loadDestinations()
    }

    fun loadDestinations() {
        viewModelScope.launch {
            // On SUCCESS, entries of linesResponse that are not Destination are dropped; on
            // FAILURE, destinations keeps its previous value, or none before the first success.
            when (val result = repository.getDestinations()) {
                is HomeMapLineRepository.Result.SUCCESS ->
                    _destinations.value = result.linesResponse.filterIsInstance<Destination>()
                is HomeMapLineRepository.Result.FAILURE ->
                    Timber.w("Destinations not loaded: ${result.errorCode} ${result.message}")
            }
        }
    }
}
