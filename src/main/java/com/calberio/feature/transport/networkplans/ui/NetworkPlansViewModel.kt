/*
 * Loads the network plans for one source, optionally narrowed by a name, and exposes them as a
 * LiveData list together with a loading flag. Construction starts the first load, and each later
 * getPlans call cancels the previous collection, so only the newest query writes to the list.
 * Results are posted from the io dispatcher, and a failed result becomes a single NoResult entry.
 * markPlanAsDownloading rewrites the current list to flag one plan.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceAndNameUseCase
import com.calberio.feature.transport.networkplans.domain.GetPlansBySourceUseCase
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.getOrElse
import com.calberio.sdktagmanager.SDKTagManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NetworkPlansViewModel(
    source : PlanInfo.Source,
    name: String?,
    val sdkTagManager: SDKTagManager,
    private val getPlansByType : GetPlansBySourceUseCase,
    private val getPlansByTypeAndName : GetPlansBySourceAndNameUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val _listItems = MutableLiveData<List<NetworkPlan>>(listOf())
    private val _progress = MutableLiveData<Boolean>()
    /**
     * Kept so that a new query can cancel the flow collection of the previous one.
     */
    private var planFetchingJob : Job? = null

    val listItems: LiveData<List<NetworkPlan>> = _listItems
    val progress: LiveData<Boolean> = _progress

    init {
        getPlans(source, name)
    }

    fun markPlanAsDownloading(plan : NetworkPlan.PlanItem, isDownloading : Boolean) {
        // Items are matched by url, so every PlanItem with that url is flagged and all other items
        // are kept as they are.
        val filteredPlans = _listItems.value?.map {
            if(it is NetworkPlan.PlanItem && it.plan.url == plan.plan.url) it.copy(isDownloading = isDownloading) else it
        }
        _listItems.postValue(filteredPlans)
    }

    fun getPlans(source: PlanInfo.Source, name: String?) {
        planFetchingJob?.cancel()
        // Set synchronously with value, so callers must be on the main thread, as LiveData
        // requires for setValue.
        _progress.value = true
        planFetchingJob =
            (if(name == null) getPlansByType.stream(source) else getPlansByTypeAndName.stream(source, name))
                .distinctUntilChanged()
                .onEach { plans ->
                    _listItems.postValue(plans.getOrElse { listOf(NetworkPlan.NoResult) })
                    // Progress is cleared after every emission, including a failed one.
                    _progress.postValue(false)
                }.flowOn(dispatcherProvider.io)
                .launchIn(viewModelScope)
    }
}
