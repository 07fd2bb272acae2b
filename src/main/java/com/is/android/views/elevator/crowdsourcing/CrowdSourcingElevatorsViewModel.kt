/*
 * Holds screen state for crowdsourced elevator info. refreshElevators loads elevators for the
 * given stop areas on a main-thread scope and publishes a loading state and then the repository
 * result, each wrapped in an Event. report forwards a report to the repository and returns a
 * LiveData made for that call, and a successful report also fires showSurvey. Every coroutine
 * started here is tied to viewModelJob, which onCleared cancels.
 */
package com.`is`.android.views.elevator.crowdsourcing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.SingleLiveEvent
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.Event
import com.`is`.android.domain.accessiblity.CrowdSourcingElevator
import com.`is`.android.domain.accessiblity.CrowdSourcingElevatorStopArea
import com.`is`.android.domain.accessiblity.StopAreaCrowdSourcingElevatorInfo
import com.`is`.android.views.elevator.crowdsourcing.repository.ElevatorsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CrowdSourcingElevatorsViewModel(private val elevatorsRepository: ElevatorsRepository) : ViewModel() {

    private val viewModelJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private var _elevators = MediatorLiveData<Event<Resource<List<StopAreaCrowdSourcingElevatorInfo>>>>()

    val elevators
        get() = _elevators as LiveData<Event<Resource<List<StopAreaCrowdSourcingElevatorInfo>>>>

    val showSurvey = SingleLiveEvent<Unit>()

    override fun onCleared() {
        viewModelJob.cancel()
        super.onCleared()
    }

    fun refreshElevators(stopAreasIds: String, forceRefresh: Boolean = true) {
        // A blank id string loads nothing, and passing forceRefresh = false skips the call
        // entirely, leaving the last published value in place.
        if (stopAreasIds.isBlank() || !forceRefresh) {
            return
        }

        uiScope.launch {
            // A loading state with an empty list is published first, so observers can show
            // progress before the repository answers.
            _elevators.value = Event(Resource.loading(emptyList()))
            val elevators = elevatorsRepository.getElevators(stopAreasIds)
            _elevators.value = Event(elevators)
        }
    }

    fun report(stopArea: CrowdSourcingElevatorStopArea,
               elevator: CrowdSourcingElevator): LiveData<Resource<Unit>> {

        val reportLiveData = MediatorLiveData<Resource<Unit>>()
        // The mediator forwards repository updates only while it has an active observer, and each
        // status, including loading and error, is passed on unchanged.
        reportLiveData.addSource(elevatorsRepository.reportElevator(stopArea, elevator)) {
            if (it.status == Status.SUCCESS) {
                // Only SUCCESS raises the survey signal, and it is posted before the report result
                // itself is set.
                showSurvey.postValue(Unit)
            }
            reportLiveData.value = it
        }
        return reportLiveData
    }
}
