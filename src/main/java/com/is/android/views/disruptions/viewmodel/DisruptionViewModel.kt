package com.`is`.android.views.disruptions.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.log.Timber
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository as SeenDisruptionRepository
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.`is`.android.Contents
import com.`is`.android.data.disruptions.DisruptionRepository
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.sharedextensions.toDateFromIso8601Expanded
import kotlinx.coroutines.launch

/**
 * The disruption shown in detail: given by the screen that opens it, or found by its id among the
 * line disruptions already loaded, else asked to the server. A null content means it was not
 * found.
 */
class DisruptionViewModel(
    application: Application,
    private val disruptionRepository: DisruptionRepository,
    private val seenDisruptionRepository: SeenDisruptionRepository
) : AndroidViewModel(application) {

    private val _detailedLineDisruption = MutableLiveData<Event<LinesDisruption?>>()
    val detailedLineDisruption: LiveData<Event<LinesDisruption?>> = _detailedLineDisruption

    fun setDetailedLineDisruption(disruption: LinesDisruption) {
        _detailedLineDisruption.value = Event(disruption)
    }

    fun setDetailedLineDisruptionLocalFromId(disruptionId: String) {
        val local = Contents.get().linesDisruptions?.disruptions?.firstOrNull { it.id == disruptionId }
        if (local != null) {
            _detailedLineDisruption.value = Event(local)
            return
        }
        viewModelScope.launch {
            val disruption = when (val result = disruptionRepository.getLineDisruption(disruptionId)) {
                is Result.Success -> result.data
                is Result.Error -> null.also { Timber.w(result.exception) }
            }
            _detailedLineDisruption.value = Event(disruption)
        }
    }

    /**
     * Kept until the disruption's last update date; a disruption whose date cannot be read is not
     * marked.
     */
    fun markDisruptionAsSeen(disruption: LinesDisruption) {
        viewModelScope.launch {
            try {
                seenDisruptionRepository.markDisruptionAsSeen(disruption.id, disruption.updateDate.toDateFromIso8601Expanded())
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }
}
