/*
 * Holds schedule state shared between screens: the chosen line, stop point, directions and
 * direction position. Directions loaded from ScheduleRepository are exposed as LiveData.
 * getStopPointDirections runs the fetch on the io dispatcher, then switches to main and publishes
 * either the data or the error, each on its own LiveData. setData publishes a list directly, and
 * cancelling parentJob in onCleared stops any fetch still running.
 */
package com.`is`.android.views.schedules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SharedSchedulesViewModel(
    internal val dispatcherProvider: CoroutinesDispatcherProvider,
    internal val scheduleRepository: ScheduleRepository,
    val sdkTagManager: SDKTagManager
) : ViewModel() {
    private val parentJob = Job()
    /**
     * Every launch goes through this scope, so cancelling parentJob in onCleared cancels all
     * pending fetches.
     */
    private val scope = CoroutineScope(dispatcherProvider.io + parentJob)

    var line: Line? = null

    internal val _stopPointDirections = MutableLiveData<List<ScheduleDirection>>()
    val stopPointDirections: LiveData<List<ScheduleDirection>>
        get() = _stopPointDirections

    internal val _stopPointDirectionsError = MutableLiveData<Result.Error>()
    val stopPointDirectionsError: LiveData<Result.Error>
        get() = _stopPointDirectionsError

    var stopPoint: StopPoint? = null
    var scheduleDirections: List<ScheduleDirection>? = null

    var scheduleDirectionsPosition: Int = 0

    fun getStopPointDirections(lineId: String, stopPoints: Boolean = false) {
        scope.launch {
            val result: Result<List<ScheduleDirection>> = scheduleRepository.getStopPointDirections(lineId, stopPoints)
            // LiveData.value may only be set on the main thread, so the result is written after
            // switching to the main dispatcher. A Result that is neither Success nor Error is
            // dropped.
            withContext(dispatcherProvider.main) {
                if (result is Result.Success<List<ScheduleDirection>>) {
                    _stopPointDirections.value = result.data
                } else if (result is Result.Error) {
                    _stopPointDirectionsError.value = result
                }
            }
        }
    }

    fun setData(stopPointDirections: List<ScheduleDirection>?) {
        // This writes value synchronously, so it must be called on the main thread. Passing null
        // sends null to observers of stopPointDirections.
        _stopPointDirections.value = stopPointDirections
    }

    override fun onCleared() {
        super.onCleared()
        parentJob.cancel()
    }
}
