/*
 * Fetches a user journey from the repository and, on success, returns a UserLiveData for it. That
 * object is created once per journey id and reused on later calls. A failed lookup returns an
 * error and leaves the cache unchanged.
 */
package com.`is`.android.domain.usecases

import android.content.Context
import androidx.lifecycle.LiveData
import com.calberio.log.Timber
import com.calberio.sdk.result.Result
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.data.userjourney.model.LiveService
import com.`is`.android.data.userjourney.model.UserJourneyResponse
import kotlinx.coroutines.CoroutineScope

class GetTodLiveUserJourneysUseCase(
    private val repository: UserJourneyRepository
) {

    /**
     * Cache keyed by journey id that lasts as long as this use case instance. A repeat call with
     * the same id returns the stored object, and the context and scope passed on that call are
     * ignored.
     */
    private var userLiveData: MutableMap<String, UserLiveData> = mutableMapOf()

    suspend operator fun invoke(applicationContext: Context, scope: CoroutineScope, userJourneyId: String): Result<LiveData<LiveService>> {
        // The repository is queried on every call, even when a cached entry exists; the fetched
        // data is only used to build a new entry.
        val result = repository.getUserJourney(userJourneyId)
        return if(result is Result.Success){
            var value = userLiveData[userJourneyId]
            if(value == null){
                Timber.d("CREATE LIVE DATA FOR $userJourneyId")
                value = UserLiveData(applicationContext, scope, userJourneyId, result.data!!, repository)
                userLiveData[userJourneyId] = value
            }
            Result.Success(value)
        } else {
            // Any non-success result becomes an error wrapping a new NullPointerException, so the
            // repository's own error is not passed on.
            Result.Error(NullPointerException())
        }
    }
}
