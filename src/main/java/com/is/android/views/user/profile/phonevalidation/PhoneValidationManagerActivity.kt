/*
 * Runs a two-step flow of ProfilePhoneFragment, then CodeFragment, on the injected UserRepository.
 * Requesting a code sends it to currentUser.phone and either moves to the next step or reports
 * that it was sent again. Validating the code confirms it for the same number, then finishes with
 * RESULT_OK. Both server calls go through call, which shows progress on the activity and on the
 * current step, and turns errors into messages.
 */
package com.`is`.android.views.user.profile.phonevalidation

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.calberio.log.Timber
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.`is`.android.R
import com.`is`.android.views.authentication.AuthenticationManagerActivity
import com.`is`.android.views.authentication.registration.callbacks.PhoneValidationFlowCallback
import com.`is`.android.views.authentication.registration.fragments.CodeFragment
import com.`is`.android.views.authentication.registration.fragments.RegistrationFlowBaseFragment
import com.`is`.android.views.user.profile.UserUpdateActivity
import com.`is`.android.views.user.profile.phonevalidation.fragment.ProfilePhoneFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Validates a new phone number of the profile: the number (extra "custom-phone-number" to start
 * from), then the code sent to it by SMS. RESULT_OK carries the validated number in
 * UserUpdateActivity.PHONE_NUMBER.
 */
class PhoneValidationManagerActivity : AuthenticationManagerActivity<UserRepository>(), PhoneValidationFlowCallback {

    override fun initFlow(move: Boolean) {
        setDataManager(get())
        // A missing extra leaves an empty phone.
        if (move) currentUser.phone = intent.getStringExtra(EXTRA_PHONE_NUMBER).orEmpty()
        fragments = arrayListOf(
            RegistrationFlowBaseFragment.newInstance(ProfilePhoneFragment::class.java, this),
            RegistrationFlowBaseFragment.newInstance(CodeFragment::class.java, this)
        )
        // Needs the fragment list set just before, so the step list exists when the flow moves.
        if (move) move(1)
    }

    override fun onRequestValidationCode(sendAgain: Boolean) {
        // sendAgain true keeps the user on the code step with a message; false advances with
        // onNext.
        call(R.string.attempt_send_code, R.string.registration_code_send_error, { sendValidationCodeToPhone(currentUser.phone.orEmpty()) }) {
            if (sendAgain) onMessage(R.string.registration_code_sent_again) else onNext()
        }
    }

    override fun validateCode(code: String) {
        call(R.string.attempt_check_code, R.string.registration_code_invalid, { confirmValidationCodeForPhone(currentUser.phone.orEmpty(), code) }) {
            // The number put in the result is currentUser.phone as it was when the code was
            // confirmed.
            setResult(RESULT_OK, Intent().putExtra(UserUpdateActivity.PHONE_NUMBER, currentUser.phone))
            finish()
        }
    }

    /**
     * Runs request on the user repository while the current step shows its progress.
     */
    private fun call(message: Int, errorMessage: Int, request: suspend UserRepository.() -> Result<Unit>, onSuccess: () -> Unit) {
        // Without a data manager nothing runs and no progress is shown.
        val repository = dataManager ?: return
        // The step shown at the time of the call, told of the progress only if it implements
        // PhoneValidationExecutor; getOrNull yields null for an index out of range.
        val executor = fragments.getOrNull(currentIndexFlow) as? PhoneValidationExecutor
        onPreExecute(message)
        executor?.onPreExecute()
        // lifecycleScope is cancelled when the activity is destroyed, so neither the success nor
        // the error handling runs after that.
        lifecycleScope.launch {
            val result = repository.request()
            // Progress ends on both outcomes, before the result is handled.
            onPostExecute()
            executor?.onPostExecute()
            when (result) {
                is Result.Success -> onSuccess()
                is Result.Error -> {
                    Timber.w(result.exception)
                    onMessage(errorMessage)
                }
            }
        }
    }

    override fun onBackPressed() {
        // With one entry or none left, back closes the screen.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
            // Keeps the index on the step shown. For example, popping from the code step with two
            // entries takes the index from 1 to 0.
            currentIndexFlow--
        }
    }

    companion object {
        const val EXTRA_PHONE_NUMBER = "custom-phone-number"
    }
}
