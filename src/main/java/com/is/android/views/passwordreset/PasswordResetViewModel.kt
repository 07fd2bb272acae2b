/*
 * Drives a password reset screen whose flags and password text are exposed for data binding. A
 * validate click checks the password length and either shows an alert or launches a coroutine that
 * sends the email, token and new password to the reset use case. The outcome is published as
 * success or error events, and a contact click emits its own event. The email and token must be
 * set before validating, and clearing the view model cancels its parent job and any running
 * request.
 */
package com.`is`.android.views.passwordreset

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.`is`.android.data.authentication.model.ResetPasswordRequest
import com.`is`.android.domain.usecases.PasswordResetUseCase
import com.`is`.android.views.menu.domain.DisplayContactsPickerUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PasswordResetViewModel(
    dispatcherProvider: CoroutinesDispatcherProvider,
    val displayContacts: DisplayContactsPickerUseCase,
    private val resetPassword: PasswordResetUseCase, ) : ViewModel() {

    /**
     * Read only inside requestResetPassword, so it must be assigned before a valid validate click
     * or the access throws UninitializedPropertyAccessException.
     */
    lateinit var email: String
    lateinit var token: String

    /**
     * Parent of every launched request, so cancelling it in onCleared stops any reset still in
     * flight.
     */
    private val parentJob = Job()
    private val scope = CoroutineScope(dispatcherProvider.main + parentJob)

    val loadingState = ObservableBoolean(false)
    val passwordVisible = ObservableBoolean(false)
    val alertVisible = ObservableBoolean(false)

    var password = ""

    private val _passwordSuccessEvent = MutableLiveData<Event<Unit>>()
    val passwordSuccessEvent: LiveData<Event<Unit>>
        get() = _passwordSuccessEvent

    private val _passwordErrorEvent = MutableLiveData<Event<Result.Error>>()
    val passwordErrorEvent: LiveData<Event<Result.Error>>
        get() = _passwordErrorEvent

    private val _contactEvent = MutableLiveData<Event<Unit>>()
    val contactEvent: LiveData<Event<Unit>>
        get() = _contactEvent

    override fun onCleared() {
        parentJob.cancel()
        super.onCleared()
    }

    fun onPasswordVisibleClicked() {
        passwordVisible.set(!passwordVisible.get())
    }

    fun onValidateClicked() {
        // A five-character password such as "abc12" shows the alert and sends nothing, while
        // "abc123" hides the alert and proceeds.
        if (password.length < 6) {
            alertVisible.set(true)
            return
        }

        alertVisible.set(false)

        requestResetPassword(password)
    }

    fun onContactUsClicked() {
        // A new Event is posted on each click, so repeated taps each produce a distinct value for
        // observers.
        _contactEvent.value = Event(Unit)
    }

    private fun requestResetPassword(password: String) =
        scope.launch {
            loadingState.set(true)
            val result = resetPassword(email, ResetPasswordRequest(password, token))
            // A result that is neither Success nor Error posts no event but still clears the
            // loading flag below.
            if (result is Result.Success) {
                _passwordSuccessEvent.value = Event(Unit)
            } else if (result is Result.Error) {
                _passwordErrorEvent.value = Event(result)
            }
            loadingState.set(false)
        }
}
