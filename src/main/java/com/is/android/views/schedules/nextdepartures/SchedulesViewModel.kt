package com.`is`.android.views.schedules.nextdepartures

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.calberio.sdk.data.commons.Resource
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/**
 * Favorite schedules of the next departures screens: the stored ones, and the candidates that the
 * current line, stop point and direction would make.
 */
class SchedulesViewModel(application: Application) : AndroidViewModel(application) {

    private val favoritesManager: FavoritesManager = FavoritesManager.getInstance(application)

    private val refresh = MutableLiveData<Unit>()

    /**
     * Reloaded on each refreshData and after each add or delete. A new source at each read, so
     * that the star of a rebuilt menu, switched to it, gets the stored favorites too.
     */
    @Suppress("UNCHECKED_CAST")
    val favoriteSchedules: LiveData<Resource<List<IFavoriteSchedule<*>>>>
        get() = Transformations.switchMap(refresh) {
            favoritesManager.favoriteSchedules as LiveData<Resource<List<IFavoriteSchedule<*>>>>
        }

    private val candidatesSource = MutableLiveData<CandidatesSource>()

    fun refreshData() {
        refresh.value = Unit
    }

    /**
     * Sets the line, stop point and direction the candidates are built for; observers of
     * getFavoriteSchedulesCandidates get the new candidates.
     */
    fun updateFavoriteSchedulesCandidates(line: Line, stopPoint: StopPoint?, direction: ScheduleDirection?) {
        candidatesSource.value = CandidatesSource(line, stopPoint, direction)
    }

    /**
     * The favorites that can be made from the stop area (to toStopArea when set) with the line,
     * stop point and direction last given to updateFavoriteSchedulesCandidates.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFavoriteSchedulesCandidates(stopArea: StopArea, toStopArea: StopArea?): LiveData<Resource<List<IFavoriteSchedule<*>>>> =
        Transformations.switchMap(candidatesSource) { source ->
            favoritesManager.buildFavoriteSchedules(source.line, stopArea, toStopArea, source.stopPoint, source.direction)
                as LiveData<Resource<List<IFavoriteSchedule<*>>>>
        }

    @Suppress("UNCHECKED_CAST")
    fun addFavoriteSchedule(favoriteSchedule: IFavoriteSchedule<*>): LiveData<Resource<IFavoriteSchedule<*>>> =
        Transformations.map(favoritesManager.addFavoriteSchedule(favoriteSchedule) as LiveData<Resource<IFavoriteSchedule<*>>>) {
            it.also { refreshAfterChange(it) }
        }

    fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void>> =
        Transformations.map(favoritesManager.removeFavoriteSchedule(favoriteId)) {
            it.also { refreshAfterChange(it) }
        }

    private fun refreshAfterChange(resource: Resource<*>) {
        if (resource.status == com.calberio.sdk.data.commons.Status.SUCCESS) refreshData()
    }

    private data class CandidatesSource(val line: Line, val stopPoint: StopPoint?, val direction: ScheduleDirection?)
}
