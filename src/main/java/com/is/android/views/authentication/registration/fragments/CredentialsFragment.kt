/*
 * The registration step for the account's credentials: the submit button is enabled only when
 * validate holds, and the terms box re-runs that check when it toggles. On submit, the trimmed
 * e-mail and the password go into currentUser and then to doLogin. The terms link builds the
 * disclaimer URL and opens it through viewUrl.
 */
package com.`is`.android.views.authentication.registration.fragments

import android.widget.CheckBox
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.tools.FormTools
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback
import org.koin.android.ext.android.get

/**
 * The e-mail and password of the new account, with the acceptance of the terms of use.
 */
class CredentialsFragment : RegistrationFlowBaseFragment<RegistrationFlowCallback>() {
    private lateinit var email: RegisterItem
    private lateinit var password: RegisterItem
    private lateinit var confirmPassword: RegisterItem
    private lateinit var terms: CheckBox

    override fun getTitle(): String = getString(R.string.registration_credentials_title)
    override fun getSubmitLabel(): String = getString(R.string.next)
    override fun getLayoutRes(): Int = R.layout.registration_credentials_fragment

    /**
     * All four conditions must hold: a valid trimmed e-mail, a valid password, an exact match with
     * the confirmation (with no trimming, so a trailing space makes them differ) and the terms
     * accepted.
     */
    override fun validate(): Boolean =
        FormTools.isEmailValid(email.text.trim()) &&
            FormTools.isPasswordValid(password.text) &&
            password.text == confirmPassword.text &&
            terms.isChecked

    override fun onSubmit() {
        currentUser.email = email.text.trim()
        // The password is stored as typed, without trimming, which is the same value that validate
        // checked.
        currentUser.password = password.text
        manager.doLogin(currentUser.email, currentUser.password)
    }

    override fun init() {
        email = rootView.findViewById(R.id.email)
        password = rootView.findViewById(R.id.password)
        confirmPassword = rootView.findViewById(R.id.confirm_password)
        terms = rootView.findViewById(R.id.terms)
        // The fields are prefilled from currentUser, for example with credentials handed over from
        // login; the confirmation is not prefilled, so the user must retype the password.
        email.text = currentUser.email
        password.text = currentUser.password
        email.watcher = this
        password.watcher = this
        confirmPassword.watcher = this
        // The checkbox has no watcher, so its listener re-runs validate directly.
        terms.setOnCheckedChangeListener { _, _ -> submitButton.isEnabled = validate() }
        rootView.findViewById<TextView>(R.id.terms_link).setOnClickListener {
            // The terms URL is built from the url_disclamer string, the AppNetworkManager id
            // resolved from Koin, the resources and the default preferences.
            val url = LocaleHelper.formatLinkWithNetworkIdAndLang(
                R.string.url_disclamer,
                get<AppNetworkManager>().id,
                resources,
                PreferenceManager.getDefaultSharedPreferences(requireContext())
            )
            manager.viewUrl(url, R.string.registration_terms_title)
        }
    }
}
