/*
 * Fills in a coroutine result builder for one user journey: the request step fetches its live
 * service as LiveData through the view model, on the view model's scope and keyed by the journey
 * id. On success, that LiveData is linked into the journey's own liveService.
 */
package com.`is`.android.views.home.bottomsheet

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.`is`.android.data.userjourney.model.LiveService
import com.`is`.android.views.home.bottomsheet.adapter.UserJourneyTod

internal class LiveUserJourneyBuilder(
    private val model: HomeBottomSheetViewModel,
    private val context: Context,
    private val userJourney: UserJourneyTod,
) : (CoroutineResultBuilder<LiveData<LiveService>>) -> Unit {
    override fun invoke(builder: CoroutineResultBuilder<LiveData<LiveService>>) {
        builder.request {
            model.todLiveUserJourney(context, model.viewModelScope, userJourney.id)
        }
        builder.success {
            // Each value emitted by the fetched source is posted rather than set, so updates may
            // arrive from a background thread.
            userJourney.liveService.addSource(it) {
                userJourney.liveService.postValue(it)
            }
        }
    }
}
