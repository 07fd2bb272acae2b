/*
 * Holds the community list and the join flow for CommunitiesFragment. Each request runs through
 * task in viewModelScope with _loading, which the screen shows as its progress bar. Success fills
 * communities or sends joinedEvent; failure sends errorEvent with the exception's message.
 */
package com.`is`.android.views.communities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event

class CommunitiesViewModel(private val repository: CommunitiesRepository) : ViewModel() {

    private val _communities = MutableLiveData<List<CommunityModel>>()
    val communities: LiveData<List<CommunityModel>> get() = _communities

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _errorEvent = MutableLiveData<Event<String?>>()
    val errorEvent: LiveData<Event<String?>> get() = _errorEvent

    private val _joinedEvent = MutableLiveData<Event<CommunityModel>>()
    val joinedEvent: LiveData<Event<CommunityModel>> get() = _joinedEvent

    /**
     * The list is asked for as soon as the view model is made, before any screen observes it.
     */
    init {
        fetchCommunities()
    }

    fun fetchCommunities() {
        viewModelScope.task<List<Community>>(loading = _loading) {
            request { repository.getCommunities() }
            success { list -> _communities.value = list.map { CommunityModel(it) } }
            error { _errorEvent.value = Event(it.localizedMessage) }
        }
    }

    /**
     * Joins the community, then reads the list again so its membership shows.
     */
    fun join(model: CommunityModel, code: String?, email: String?) {
        viewModelScope.task<Unit>(loading = _loading) {
            request { repository.joinCommunity(model.community, code, email) }
            success {
                // The joined event is sent before the list is read again, so the screen can react
                // while the new list is loading.
                _joinedEvent.value = Event(model)
                fetchCommunities()
            }
            error { _errorEvent.value = Event(it.localizedMessage) }
        }
    }
}
