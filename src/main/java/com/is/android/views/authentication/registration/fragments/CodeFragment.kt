/*
 * A step of registration or validation: validate accepts a trimmed code of at least four
 * characters, so " 1234 " passes and "123" does not. Submitting passes the trimmed code to
 * validateCode, and the send-again link asks the screen for a new code.
 */
package com.`is`.android.views.authentication.registration.fragments

import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.authentication.registration.callbacks.PhoneValidationFlowCallback

/**
 * The validation code received by e-mail or SMS; a new one can be asked for.
 */
class CodeFragment : RegistrationFlowBaseFragment<PhoneValidationFlowCallback>() {
    private lateinit var code: RegisterItem

    override fun getTitle(): String = getString(R.string.registration_code_title)
    override fun getSubmitLabel(): String = getString(R.string.validate)
    override fun getLayoutRes(): Int = R.layout.registration_code_fragment

    override fun validate(): Boolean = code.text.trim().length >= MIN_CODE_LENGTH

    override fun onSubmit() {
        manager.validateCode(code.text.trim())
    }

    override fun init() {
        code = rootView.findViewById(R.id.code)
        // The fragment is registered as the field's watcher, as CredentialsFragment does for its
        // text fields.
        code.watcher = this
        rootView.findViewById<TextView>(R.id.send_again).setOnClickListener {
            // true marks this as a repeated request, not the first code sent.
            manager.onRequestValidationCode(true)
        }
    }

    companion object {
        private const val MIN_CODE_LENGTH = 4
    }
}
