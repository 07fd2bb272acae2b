/*
 * Invoking the task launches the alerting fetch in the view model's viewModelScope, with
 * FetchAlertingBuilderBlock setting up the request and its outcome callbacks.
 */
package com.`is`.android.views

import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task

internal class FetchAlertingTask(val model: MainActivityViewModel) : () -> Unit {

    override operator fun invoke() {
        startTask()
    }

    private fun startTask() {
        // Passing this gives the builder its route to model.
        model.viewModelScope.task(builder = FetchAlertingBuilderBlock(this))
    }


}
