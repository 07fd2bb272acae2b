/*
 * Fetches one launch news item as soon as the view model is built and exposes it as read-only
 * LiveData. The call runs on the computation dispatcher and the result is set on the main
 * dispatcher, and all of this work belongs to parentJob, which onCleared cancels.
 */
package com.`is`.android.views.launchnews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.domain.usecases.GetLaunchNewsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LaunchNewsViewModel(
    private val getNews: GetLaunchNewsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val parentJob = Job()
    private val scope = CoroutineScope(dispatcherProvider.main + parentJob)
    private val _singleNews = MutableLiveData<LaunchNews>()
    val singleNews: LiveData<LaunchNews>
        get() = _singleNews

    override fun onCleared() {
        parentJob.cancel()
        super.onCleared()
    }

    init {
        getLaunchNews()
    }

    private fun getLaunchNews() = scope.launch(dispatcherProvider.computation) {
        // A null result sets nothing, so observers never receive a value.
        getNews()?.also {
            // LiveData's value may only be set on the main thread.
            withContext(dispatcherProvider.main) {
                _singleNews.value = it
            }
        }
    }
}
