/*
 * Configures a coroutine result builder that books a car and handles the outcome. The request
 * books by vehicle, station (empty when the action has none), brand and call context. On success,
 * the error handler is told the action needs no more handling, and a dialog offers to pop back to
 * the root fragment or open the booking. On error, the exception goes to the auth error processor
 * with a retry that reruns the whole booking action.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class BookThisCarBlock(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.BookThisCar,
    private val callContext: String,
    private val fragment: NavigationFragment,
    private val scope: CoroutineScope,
    private val loader: MutableLiveData<*>
) :
    (CoroutineResultBuilder<Unit>) -> Unit {

    override fun invoke(it: CoroutineResultBuilder<Unit>) {
        it.request {
            repository.maasRepository.bookCar(
                action.vehicleId,
                action.stationId.orEmpty(),
                action.brandId,
                callContext
            )
        }
        it.success {
            repository.errorHandler.actionDontNeedToBeHandledAnymore(action)

            // The dialog appears only when the fragment has an activity; otherwise alert is not
            // called and show is skipped.
            fragment.activity?.alert {
                titleResource = R.string.book_successfull_title
                messageResource = R.string.book_successfull_message
                negativeButton(R.string.book_successfull_close) {
                    fragment.findNavController().popBackToRootFragment()
                }
                positiveButton(R.string.book_successfull_action) {
                    repository.navigateToBooking(
                        fragment, scope
                    )
                }
            }?.show()
        }
        it.error {
            // Retries the booking once the authentication issue has been handled
            val retry = {
                repository.bookThisCarAction(
                    action,
                    scope,
                    fragment,
                    loader,
                    callContext
                )
            }
            // The last lambda, passed to the processor, shows a failure dialog with the error's
            // message and a close button that does nothing beyond dismissing.
            repository.errorHandler.processAuthError(it, fragment, ActionFunction(action, retry), {
                fragment.activity?.alert {
                    titleResource = R.string.book_failure_title
                    message = it.localizedMessage
                    negativeButton(R.string.book_successfull_close) { }
                }?.show()
            })
        }
    }
}
