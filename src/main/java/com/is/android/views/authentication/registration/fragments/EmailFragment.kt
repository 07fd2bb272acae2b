/*
 * Collects the e-mail address for the registration. The field starts from the current user's
 * address, and the submit button follows validate() through the base fragment's text watcher.
 * Submitting stores the trimmed address and asks the manager for a validation code.
 */
package com.`is`.android.views.authentication.registration.fragments

import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.tools.FormTools
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback

/**
 * The e-mail address a validation code is sent to.
 */
class EmailFragment : RegistrationFlowBaseFragment<RegistrationFlowCallback>() {
    private lateinit var email: RegisterItem

    override fun getTitle(): String = getString(R.string.title_confirm_email)
    override fun getSubmitLabel(): String = getString(R.string.next)
    override fun getLayoutRes(): Int = R.layout.registration_email_fragment

    /**
     * Checks the trimmed text, the same value onSubmit stores.
     */
    override fun validate(): Boolean = FormTools.isEmailValid(email.text.trim())

    override fun onSubmit() {
        currentUser.email = email.text.trim()
        manager.onRequestValidationCode(false)
    }

    override fun init() {
        email = rootView.findViewById(R.id.email)
        email.text = currentUser.email
        // Attached after the text is filled in; the base fragment sets the button's first state
        // itself once init returns.
        email.watcher = this
    }
}
