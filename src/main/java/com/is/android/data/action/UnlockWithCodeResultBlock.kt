/*
 * Configures a CoroutineResultBuilder that unlocks a vehicle with a typed code. The request posts
 * the code together with the device position and the action's brand id. On success, the action is
 * cleared from the error handler and a dialog offers closing or booking. Errors go to the auth
 * error handler along with a retry and a failure dialog.
 */
package com.`is`.android.data.action

import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class UnlockWithCodeResultBlock(
    val repository: MaasActionRepository,
    val code: String,
    val action: Action.Maas.UsageWebservice,
    val fragment: NavigationFragment,
    val coroutineScope: CoroutineScope,
    val loader: MutableLiveData<Boolean>
) : (CoroutineResultBuilder<Unit>) -> Unit {
    override fun invoke(resultBuilder: CoroutineResultBuilder<Unit>) {
        with(resultBuilder) {
            // The position is read each time the request block runs, not when this object is
            // built.
            request(
                block = {
                    repository.maasRepository.postUnlockVehicleWithCode(
                        code,
                        repository.locationClient.getLastOrNetworkPosition(),
                        action.brandId
                    )
                }
            )
            success(
                block = {
                    repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
                    fragment.activity?.alert {
                        titleResource = R.string.maas_unlock_successfull_title
                        messageResource = R.string.maas_unlock_successfull_message
                        negativeButton(R.string.book_successfull_close) {
                            // Close drops the navigation stack back to its root fragment.
                            fragment.findNavController().popBackToRootFragment()
                        }
                        positiveButton(R.string.book_successfull_action) {
                            // Book hands navigation to the repository, using the same coroutine
                            // scope.
                            repository.navigateToBooking(fragment, coroutineScope)
                        }
                    }?.show()
                }
            )
            error(
                block = { error ->
                    repository.errorHandler.processAuthError(
                        error,
                        fragment,
                        ActionFunction(action) {
                            // The retry repeats the unlock with the same action, scope, fragment,
                            // loader and code.
                            repository.unlockWithCodeVehicle(
                                action,
                                coroutineScope,
                                fragment,
                                loader,
                                code
                            )
                        },
                        {
                            // The failure dialog shows the error's localized message. Like the
                            // success dialog, it is skipped when the fragment has no activity.
                            fragment.activity?.alert {
                                titleResource = R.string.maas_unlock_failure_title
                                message = error.localizedMessage
                                negativeButton(R.string.book_successfull_close, UnlockWithCodeErrorCloseListener)
                            }?.show()
                        }
                    )
                }
            )
        }
    }
}
