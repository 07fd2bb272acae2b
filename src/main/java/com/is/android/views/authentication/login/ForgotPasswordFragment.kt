/*
 * The second step of LoginManagerActivity: the field is prefilled with the e-mail from
 * currentUser, and the trimmed entry goes to resetPassword, or a message is shown when it is
 * empty.
 */
package com.`is`.android.views.authentication.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem

/**
 * Asks for a password reset for an e-mail address or a phone number.
 */
class ForgotPasswordFragment : Fragment() {

    /**
     * Valid only while the fragment is attached to a LoginManagerActivity; otherwise
     * requireActivity or the cast throws.
     */
    private val manager: LoginManagerActivity
        get() = requireActivity() as LoginManagerActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.forgot_password_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mobileOrMail = view.findViewById<RegisterItem>(R.id.mobile_or_mail)
        mobileOrMail.text = manager.currentUser.email
        view.findViewById<Button>(R.id.reset).setOnClickListener {
            val value = mobileOrMail.text.trim()
            if (value.isEmpty()) {
                manager.onMessage(R.string.forgot_password_mobile_or_email_required)
            } else {
                manager.resetPassword(value)
            }
        }
    }
}
