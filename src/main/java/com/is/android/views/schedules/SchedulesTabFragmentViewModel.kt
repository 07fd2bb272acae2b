package com.`is`.android.views.schedules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event

/**
 * Shared by the schedules tabs: the favorites tab reports here how many favorite schedules it
 * shows, and the tab host leaves the favorites tab when that count drops to zero.
 */
class SchedulesTabFragmentViewModel : ViewModel() {

    private var favoriteCount: Int? = null

    private val _favoriteCountChanged = MutableLiveData<Event<Int>>()
    val favoriteCountChanged: LiveData<Event<Int>> = _favoriteCountChanged

    /**
     * Emits only when the count differs from the last one reported.
     */
    fun setFavoriteCount(count: Int) {
        if (favoriteCount == count) return
        favoriteCount = count
        _favoriteCountChanged.value = Event(count)
    }
}
