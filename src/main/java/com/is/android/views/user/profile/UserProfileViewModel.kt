/*
 * Exposes the community list from the repository and the user's document status and upload
 * outcomes as read-only LiveData backed by internal mutable fields. The two use cases come from
 * Koin, and each public method hands one use case call to task in viewModelScope with success and
 * error handlers that write those fields. Both operations report failure through the same error
 * event.
 */
package com.`is`.android.views.user.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.`is`.android.data.user.model.UserDocumentStatus
import com.`is`.android.domain.usecases.GetUserDocumentStatusUseCase
import com.`is`.android.domain.usecases.UploadUserDocumentUseCase
import com.`is`.android.views.communities.Community
import okhttp3.MultipartBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("DEPRECATION")
@Deprecated("")
class UserProfileViewModel(repository: UserProfileRepository) : ViewModel(), KoinComponent {

    /**
     * Koin's inject() is lazy, so each use case is resolved on first access, not at construction.
     */
    internal val getDocumentStatus: GetUserDocumentStatusUseCase by inject()
    internal val uploadDocument: UploadUserDocumentUseCase by inject()

    /**
     * Fetched once when the view model is built, and communities returns this same object.
     */
    private val _communities = repository.fetchCommunities()
    val communities: LiveData<List<Community>>
        get() = _communities

    internal val _userDocumentStatus: MutableLiveData<UserDocumentStatus> = MutableLiveData()
    val userDocumentStatus: LiveData<UserDocumentStatus>
        get() = _userDocumentStatus

    /**
     * Shared by both operations, so an observer cannot tell whether the status fetch or the upload
     * failed.
     */
    internal val _onError: MutableLiveData<Event<Unit>> = MutableLiveData()
    val onError: LiveData<Event<Unit>>
        get() = _onError

    internal val _onUploadSuccess: MutableLiveData<Event<Unit>> = MutableLiveData()
    val onUploadSuccess: LiveData<Event<Unit>>
        get() = _onUploadSuccess

    fun fetchUserDocumentStatus() {
        task(viewModelScope) {
            request { getDocumentStatus() }
            error { _onError.value = Event(Unit) }
            success { status -> _userDocumentStatus.value = status }
        }
    }

    /**
     * The payload goes to the use case unchanged; success only emits an event and does not refresh
     * userDocumentStatus.
     */
    fun uploadUserDocument(payload: MultipartBody.Part) {
        task(viewModelScope) {
            request { uploadDocument(payload) }
            success { _onUploadSuccess.value = Event(Unit) }
            error { _onError.value = Event(Unit) }
        }
    }
}
