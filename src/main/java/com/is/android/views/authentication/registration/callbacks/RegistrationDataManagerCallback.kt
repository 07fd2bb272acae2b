package com.`is`.android.views.authentication.registration.callbacks

import com.`is`.android.data.remote.request.RegisterUserRequest

/**
 * The results of the registration calls.
 */
interface RegistrationDataManagerCallback {

    fun onValidationCodeSent()

    fun onCodeValidationSucceeded()

    /**
     * The account is created; hasCommunities when the network lets users join communities.
     */
    fun onUserCreated(registerUserRequest: RegisterUserRequest, hasCommunities: Boolean)

    /**
     * The account is created and nothing is left to send.
     */
    fun onRegistrationDone()

    fun onPhotoUploaded()
}
