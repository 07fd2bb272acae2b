package com.`is`.android.views.authentication.registration.callbacks

/**
 * What the steps of a phone or e-mail validation ask of the screen running them.
 */
interface PhoneValidationFlowCallback {

    /**
     * Sends a validation code to the number or address of the current user; sendAgain when the
     * user asks for a new one.
     */
    fun onRequestValidationCode(sendAgain: Boolean)

    fun validateCode(code: String)

    /**
     * Shows the next step.
     */
    fun onNext()
}
