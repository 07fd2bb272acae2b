package com.`is`.android.views.authentication.registration.callbacks

import android.graphics.Bitmap
import androidx.annotation.StringRes

/**
 * What the registration steps ask of the registration screen.
 */
interface RegistrationFlowCallback : PhoneValidationFlowCallback {

    /**
     * Shows the page at url, e.g. the terms of use, under title.
     */
    fun viewUrl(url: String, @StringRes title: Int)

    /**
     * The credentials are chosen.
     */
    fun doLogin(email: String, password: String)

    fun doSocialLogin()

    /**
     * Creates the account of the current user.
     */
    fun sendUser()

    /**
     * Sends the profile picture; extension with its dot, e.g. ".jpg".
     */
    fun sendPhoto(bitmap: Bitmap, extension: String)

    fun skipPhotoUpload()

    /**
     * Adds a step to join a community.
     */
    fun chooseCommunity()

    fun onFlowEnded()
}
