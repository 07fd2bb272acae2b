/*
 * Handles a failed taxi booking by passing the error to the repository's auth-error processing,
 * together with a retry that repeats the booking and a fallback that shows a failure alert.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class BookThisTaxiActionErrorHandler(
    private val repository: MaasActionRepository,
    private val fragment: NavigationFragment,
    private val action: Action.Maas.MaasUsageTaxiWebservice,
    private val coroutineScope: CoroutineScope,
    private val loader: MutableLiveData<LoaderResource?>
) : (Result.Error) -> Unit {

    override fun invoke(error: Result.Error) {
        // The retry calls bookThisTaxiAction again with the same action, coroutine scope, fragment
        // and loader.
        repository.errorHandler.processAuthError(error, fragment, ActionFunction(action) {
            repository.bookThisTaxiAction(action, coroutineScope, fragment, loader)
        }) {
            // No alert appears when the fragment has no activity, because activity is null then
            // and the safe call skips the builder.
            val builder = fragment.activity?.alert {
                setTitleResource(R.string.book_failure_title)
                setMessage(error.localizedMessage)
                negativeButton(R.string.book_successfull_close) { }
            }
            builder?.show()
        }
    }
}
