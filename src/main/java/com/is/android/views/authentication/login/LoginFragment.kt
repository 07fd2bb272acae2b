/*
 * The first step of LoginManagerActivity: it fills the e-mail and password from currentUser, which
 * ManagerActivity keeps across recreation, checks them when login is clicked, and links to the
 * reset step and to registration.
 */
package com.`is`.android.views.authentication.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.tools.FormTools

/**
 * The e-mail and password of the login, with the links to reset the password and to register.
 */
class LoginFragment : Fragment() {

    private val manager: LoginManagerActivity
        get() = requireActivity() as LoginManagerActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.login_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.findViewById<RegisterItem>(R.id.email)
        val password = view.findViewById<RegisterItem>(R.id.password)
        email.text = manager.currentUser.email
        password.text = manager.currentUser.password
        view.findViewById<Button>(R.id.login).setOnClickListener {
            val login = email.text.trim()
            // Only a non-empty e-mail is required here, with no format check, while the password
            // must pass FormTools.isPasswordValid; the e-mail is trimmed, but the password is sent
            // as typed.
            when {
                login.isEmpty() -> manager.onMessage(R.string.error_invalid_email)
                !FormTools.isPasswordValid(password.text) -> manager.onMessage(R.string.error_invalid_password)
                else -> manager.login(login, password.text)
            }
        }
        // onNext moves one step forward, from this login step to ForgotPasswordFragment.
        view.findViewById<TextView>(R.id.forgot_password).setOnClickListener { manager.onNext() }
        view.findViewById<TextView>(R.id.register).apply {
            // The link is hidden when the build's has_connection_only flag is set, which keeps
            // registration out of reach from here; the listener is attached either way.
            isVisible = !resources.getBoolean(R.bool.has_connection_only)
            setOnClickListener { manager.showRegistration() }
        }
    }
}
