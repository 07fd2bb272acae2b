/*
 * Runs the registration's server calls on the manager activity's lifecycle scope: sending and
 * checking e-mail or SMS validation codes, creating the account and then logging in, and uploading
 * the profile picture. Each call shows progress with onPreExecute, clears it with onPostExecute,
 * and reports the outcome through the manager's callbacks. Errors are logged and shown as a
 * message. The user data comes from the current user that the flow's steps filled.
 */
package com.`is`.android.views.authentication.registration.manager

import android.graphics.Bitmap
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.calberio.log.Timber
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.data.remote.request.RegisterUserRequest
import com.`is`.android.data.remote.request.UserLoginRequest
import com.`is`.android.helper.SharedPreferencesHelper
import com.`is`.android.infrastructure.fcm.DefaultMessagingListener
import com.`is`.android.tools.Tools
import com.`is`.android.views.authentication.commons.ManagerActivity
import com.`is`.android.views.authentication.commons.managers.AuthenticationDataManager
import com.`is`.android.views.authentication.registration.callbacks.RegistrationDataManagerCallback
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.await

/**
 * The calls of the registration: validation codes by e-mail or SMS, the account itself, then its
 * profile picture. Results go to manager; the user sent is the current user the steps filled.
 */
class RegistrationDataManager<T>(manager: T) : AuthenticationDataManager<T>(manager), KoinComponent
        where T : ManagerActivity<*>, T : RegistrationDataManagerCallback {

    // Injected through Koin.
    private val userRepository: UserRepository by inject()

    // A missing address is sent as an empty string.
    fun callWSSendEmail(sendAgain: Boolean) =
        sendCode(sendAgain) { userRepository.sendValidationCodeToEmail(getCurrentUser().email.orEmpty()) }

    fun callWSSendPhone(sendAgain: Boolean) =
        sendCode(sendAgain) { userRepository.sendValidationCodeToPhone(getCurrentUser().phone.orEmpty()) }

    fun callWSCheckEmailCode(code: String) =
        checkCode { userRepository.confirmValidationCodeForMail(getCurrentUser().email.orEmpty(), code) }

    fun callWSCheckSmsCode(code: String) =
        checkCode { userRepository.confirmValidationCodeForPhone(getCurrentUser().phone.orEmpty(), code) }

    // Shared by both code sends; request runs inside the coroutine so it may suspend.
    private fun sendCode(sendAgain: Boolean, request: suspend () -> Result<Unit>) {
        manager.onPreExecute(R.string.attempt_send_code)
        // The lifecycle scope cancels the call if the activity is destroyed.
        manager.lifecycleScope.launch {
            val result = request()
            // Progress is cleared before either outcome is reported.
            manager.onPostExecute()
            when (result) {
                is Result.Success -> if (sendAgain) {
                    // The code step is already shown; the user is only told a new code is on its
                    // way.
                    manager.onMessage(R.string.registration_code_sent_again)
                } else {
                    manager.onValidationCodeSent()
                }
                is Result.Error -> {
                    Timber.w(result.exception)
                    manager.onMessage(R.string.registration_code_send_error)
                }
            }
        }
    }

    // Same pattern as sendCode, with its own progress message and no resend case.
    private fun checkCode(request: suspend () -> Result<Unit>) {
        manager.onPreExecute(R.string.attempt_check_code)
        manager.lifecycleScope.launch {
            val result = request()
            manager.onPostExecute()
            when (result) {
                is Result.Success -> manager.onCodeValidationSucceeded()
                is Result.Error -> {
                    Timber.w(result.exception)
                    manager.onMessage(R.string.registration_code_invalid)
                }
            }
        }
    }

    /**
     * Creates the account, then logs the new user in as a login would.
     */
    fun sendUserToServer() {
        val user = getCurrentUser()
        // Built from the raw nullable fields and only handed to onUserCreated; the repository call
        // below takes its own arguments.
        val request = RegisterUserRequest(user.email, user.password, user.firstname, user.lastname, user.phone)
        manager.onPreExecute(R.string.attempt_register)
        manager.lifecycleScope.launch {
            // Null fields are sent as empty strings; provider comes from the social login when
            // there is one.
            val result = userRepository.registerUser(
                email = user.email.orEmpty(),
                phone = user.phone.orEmpty(),
                firstName = user.firstname.orEmpty(),
                lastName = user.lastname.orEmpty(),
                password = user.password.orEmpty(),
                birthdate = user.birthdate.orEmpty(),
                provider = user.socialLogin?.provider,
                transitPassProvider = null,
                transitPassNumber = null
            )
            when (result) {
                is Result.Success -> {
                    // Runs before onPostExecute, so progress stays shown during the login. A login
                    // failure is caught inside logIn, so the account is still reported as created.
                    logIn(user.email.orEmpty(), user.password.orEmpty())
                    manager.onPostExecute()
                    // The second argument tells the manager whether the network has communities
                    // enabled.
                    manager.onUserCreated(request, Contents.get().network.enableCommunities())
                }
                is Result.Error -> {
                    Timber.w(result.exception)
                    manager.onPostExecute()
                    manager.onMessage(R.string.registration_error)
                }
            }
        }
    }

    /**
     * Stores the session and the profile of the new user, so the next steps act as this user. A
     * failure leaves the account created and only logs.
     */
    private suspend fun logIn(email: String, password: String) {
        // Login, token saving, profile fetch and messaging-token update run in sequence; a failing
        // step skips the ones after it.
        try {
            val service = Contents.get().userService
            val token = service.login(UserLoginRequest(email, password)).await()
            SharedPreferencesHelper.saveUserResponse(manager.baseContext, token)
            val profile = service.me().await()
            // The stored profile carries the credentials and the token used for this login.
            profile.username = email
            profile.password = password
            profile.token = token
            Contents.get().userManager.setUser(profile)
            DefaultMessagingListener.updateTokenToServer(manager.applicationContext)
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled coroutine stays cancelled instead of being logged as a
            // failure.
            throw e
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    /**
     * Sends the picture as URL-safe Base64 JPEG data. When it cannot be sent, the account stays
     * without a picture and the registration goes on past this step.
     */
    fun sendPhotoToServer(bitmap: Bitmap, extension: String) {
        val stream = ByteArrayOutputStream()
        // Always JPEG at quality 70, whatever extension the caller passes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_QUALITY, stream)
        // URL_SAFE swaps + and / for - and _, characters with no special meaning in a form-encoded
        // body.
        val image = Base64.encodeToString(stream.toByteArray(), Base64.URL_SAFE)
        // Both values are formatted into one image=...&ext=... string.
        val body = Tools.geTypedOutput(String.format("image=%s&ext=%s", image, extension))
        manager.onPreExecute(R.string.attempt_send_photo)
        manager.lifecycleScope.launch {
            val result = userRepository.updateImage(body)
            manager.onPostExecute()
            when (result) {
                is Result.Success -> manager.onPhotoUploaded()
                is Result.Error -> {
                    Timber.w(result.exception)
                    manager.onMessage(R.string.pick_user_photo_error)
                    // After the message, the registration finishes anyway, without a picture.
                    manager.onRegistrationDone()
                }
            }
        }
    }

    companion object {
        /**
         * JPEG quality on Bitmap.compress's 0 to 100 scale.
         */
        private const val PHOTO_QUALITY = 70
    }
}
