/*
 * Collects the new user's first and last names, and asks for a password only when the current user
 * has none yet, then has the manager send the user to create the account. Whether the password is
 * asked is fixed once in init, and it drives both the field's visibility and validate().
 */
package com.`is`.android.views.authentication.registration.fragments

import android.view.View
import com.`is`.android.R
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.tools.FormTools
import com.`is`.android.views.authentication.registration.callbacks.RegistrationFlowCallback

/**
 * The names of the new user, and the password when the credentials step was skipped; submitting
 * creates the account.
 */
class RegisterUserInfoFragment : RegistrationFlowBaseFragment<RegistrationFlowCallback>() {
    private lateinit var firstName: RegisterItem
    private lateinit var lastName: RegisterItem
    private lateinit var password: RegisterItem

    override fun getTitle(): String = getString(R.string.registration_info_title)
    override fun getSubmitLabel(): String = getString(R.string.registration_create_account)
    override fun getLayoutRes(): Int = R.layout.registration_user_info_fragment

    /**
     * Set in init from the current user; false until then.
     */
    private var asksPassword = false

    /**
     * Example: with a password already stored, only the names are checked and any password text is
     * ignored; with none, FormTools must also accept the password.
     */
    override fun validate(): Boolean =
        firstName.text.isNotBlank() && lastName.text.isNotBlank() &&
            (!asksPassword || FormTools.isPasswordValid(password.text))

    override fun onSubmit() {
        currentUser.firstname = firstName.text.trim()
        currentUser.lastname = lastName.text.trim()
        // A hidden password field is not copied, so a password stored earlier is kept; unlike the
        // names, it is not trimmed.
        if (asksPassword) currentUser.password = password.text
        manager.sendUser()
    }

    override fun init() {
        firstName = rootView.findViewById(R.id.first_name)
        lastName = rootView.findViewById(R.id.last_name)
        password = rootView.findViewById(R.id.password)
        // Null and empty both count as no password, so the field is shown in either case.
        asksPassword = currentUser.password.isNullOrEmpty()
        password.visibility = if (asksPassword) View.VISIBLE else View.GONE
        firstName.text = currentUser.firstname
        lastName.text = currentUser.lastname
        firstName.watcher = this
        lastName.watcher = this
        password.watcher = this
    }
}
