/*
 * Builds the confirmation dialog for cancelling a booking. The class serves as the setup function
 * of an alert builder and fills in the title, message and two buttons. Only the positive button
 * starts any work: it runs a cancel request in the given coroutine scope, then shows either a
 * success dialog or an error dialog.
 */
package com.`is`.android.data.action

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.action.Action
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps every dependency the positive button needs later, because the request runs only after the
 * user confirms, not when the dialog is built.
 */
internal class CancelBookingAlert(private val repository: MaasActionRepository, private val coroutineScope: CoroutineScope, private val loader: MutableLiveData<*>, private val action: Action.Maas.CancelBooking, private val fragment: NavigationFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(cancelAlert: AlertBuilder<out DialogInterface>) {
        cancelAlert.setTitleResource(com.`is`.android.R.string.book_cancel_title)
        cancelAlert.setMessageResource(com.`is`.android.R.string.book_cancel_message)
        cancelAlert.negativeButton(com.`is`.android.R.string.book_cancel_back) {
            // Do nothing
        }
        cancelAlert.positiveButton(com.`is`.android.R.string.book_cancel_action) {
            // The loader becomes the task's loading flag. Type erasure means the cast to a Boolean
            // LiveData is not checked at runtime.
            coroutineScope.task<Unit>(loading = loader as? MutableLiveData<Boolean>) {
                request { CancelBookingRequest(repository, this@CancelBookingAlert.action.bookingId, this@CancelBookingAlert.action.brandId)() }
                success {
                    // Tells the error handler that this action no longer needs handling, and does
                    // so before leaving the screen.
                    repository.errorHandler.actionDontNeedToBeHandledAnymore(this@CancelBookingAlert.action)
                    fragment.findNavController().popBackToRootFragment()
                    // The context is null once the fragment is detached, and the safe calls then
                    // skip the dialog.
                    fragment.context?.alert {
                        setMessageResource(com.`is`.android.R.string.book_cancel_success_message)
                        positiveButton(com.`is`.android.R.string.close) {

                        }
                    }?.show()
                }
                error {
                    // The retry function reruns the whole flow through repository.cancelBooking
                    // with the same scope, fragment and loader. The trailing lambda shows the
                    // exception's localized message.
                    repository.errorHandler.processAuthError(it, fragment, ActionFunction(action) {
                        repository.cancelBooking(action, coroutineScope, fragment, loader)
                    }) {
                        fragment.activity?.alert {
                            setTitleResource(com.`is`.android.R.string.error)
                            setMessage(it.localizedMessage)
                            negativeButton(com.`is`.android.R.string.book_successfull_close) {

                            }
                        }?.show()
                    }
                }
            }
        }
    }
}
