/*
 * Sets up a coroutine result builder to return a vehicle with a code. The request reads the
 * current position and posts the return with the action's id, code and brand id. On success, the
 * action is marked as no longer needing handling. An alert then offers to pop back to the root
 * fragment or to navigate to the booking. On error, processAuthError gets a retry of the whole
 * return and a fallback alert showing the failure message.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class ReturnWithCodeVehicleBlock(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.ReturnWebservice,
    private val fragment: NavigationFragment,
    private val coroutineScope: CoroutineScope,
    private val loader: MutableLiveData<*>
) : (CoroutineResultBuilder<Unit>) -> Unit {

    override fun invoke(resultBuilder: CoroutineResultBuilder<Unit>) {
        resultBuilder.request {
            // The position is read inside the suspending request, so the posted position is the
            // one at return time.
            val position = repository.locationClient.getLastOrNetworkPosition()
            repository.maasRepository.postReturnVehicleWithCode(
                action.id,
                action.code.orEmpty(),
                position,
                action.brandId
            )
        }
        resultBuilder.success {
            // This runs even when the fragment has no context and so no alert is shown.
            repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
            fragment.context?.alert {
                titleResource = R.string.maas_return_successfull_title
                messageResource = R.string.maas_return_successfull_message
                negativeButton(R.string.book_successfull_close) {
                    fragment.findNavController().popBackToRootFragment()
                }
                positiveButton(R.string.book_successfull_action) {
                    repository.navigateToBooking(fragment, coroutineScope)
                }
            }?.show()
        }
        resultBuilder.error { e ->
            repository.errorHandler.processAuthError(
                e,
                fragment,
                // Retries the return once the authentication error has been handled
                ActionFunction(action) {
                    repository.returnWithCodeVehicle(
                        action,
                        coroutineScope,
                        fragment,
                        loader
                    )
                },
                {
                    // This is the second block given to processAuthError. It uses the activity
                    // rather than the fragment's context, shows the exception's localized message,
                    // and shows nothing if the activity is null.
                    fragment.activity?.alert {
                        titleResource = R.string.maas_return_failure_title
                        message = e.localizedMessage
                        negativeButton(R.string.book_successfull_close, returnWithCodeVehicleFailureDismiss)
                    }?.show()
                }
            )
        }
    }
}
