package com.`is`.android.views.user.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.`is`.android.data.user.UserProfileRemoteDataSource
import com.`is`.android.data.user.model.UserDocumentStatus
import com.`is`.android.views.communities.CommunitiesRepository
import com.`is`.android.views.communities.Community
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The profile data of the logged-in user that the legacy profile screens show: communities and
 * identity documents.
 */
class UserProfileRepository : KoinComponent {

    private val remoteDataSource: UserProfileRemoteDataSource by inject()
    private val communitiesRepository: CommunitiesRepository by inject()

    /**
     * The communities of the network, once fetched; nothing is emitted when the fetch fails.
     */
    fun fetchCommunities(): LiveData<List<Community>> = liveData(Dispatchers.IO) {
        when (val result = communitiesRepository.getCommunities()) {
            is Result.Success -> emit(result.data)
            is Result.Error -> Timber.w(result.exception)
        }
    }

    suspend fun requestDocumentStatus(): Result<UserDocumentStatus> = remoteDataSource.requestDocumentStatus()

    suspend fun uploadDocument(payload: MultipartBody.Part): Result<Unit> = remoteDataSource.uploadDocument(payload)
}
