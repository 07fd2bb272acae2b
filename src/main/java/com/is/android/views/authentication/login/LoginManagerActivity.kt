/*
 * The login screen, built on AuthenticationManagerActivity: initFlow creates a LoginDataManager
 * and two steps, login and then forgot password, and those steps call login, resetPassword or
 * showRegistration. LoginDataManager reports back through the LoginDataManagerCallback methods. A
 * successful login, or a registration started from here, finishes the screen with RESULT_OK. Back
 * pops the steps itself and keeps currentIndexFlow in line with the back stack.
 */
package com.`is`.android.views.authentication.login

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.`is`.android.R
import com.`is`.android.views.authentication.AuthenticationManagerActivity
import com.`is`.android.views.authentication.login.callbacks.LoginDataManagerCallback
import com.`is`.android.views.authentication.login.managers.LoginDataManager
import com.`is`.android.views.authentication.registration.RegistrationManagerActivity

/**
 * Logs the user in with an e-mail and a password; a second step asks for a password reset.
 * RESULT_OK tells the caller the user is logged in.
 */
open class LoginManagerActivity : AuthenticationManagerActivity<LoginDataManager<LoginManagerActivity>>(),
    LoginDataManagerCallback {

    override fun initFlow(move: Boolean) {
        setDataManager(LoginDataManager(this))
        fragments = arrayListOf(LoginFragment(), ForgotPasswordFragment())
        // On a fresh start currentIndexFlow is -1, so move(1) shows index 0, which is
        // LoginFragment.
        if (move) move(1)
    }

    fun login(email: String, password: String) {
        // The credentials are kept in currentUser so that the fields and a later registration
        // start with them.
        currentUser.email = email
        currentUser.password = password
        dataManager?.login(email, password)
    }

    fun resetPassword(mobileOrMail: String) {
        dataManager?.resetPassword(mobileOrMail)
    }

    fun showRegistration() {
        // The credentials go to registration as extras, which its ManagerActivity puts into its
        // own currentUser; the outcome returns through onActivityResult.
        startActivityForResult(
            Intent(this, RegistrationManagerActivity::class.java)
                .putExtra(EXTRA_EMAIL, currentUser.email)
                .putExtra(EXTRA_PASSWORD, currentUser.password),
            REGISTRATION_REQUEST_CODE
        )
    }

    override fun onLogin() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Offers to create the account with the credentials typed.
     */
    override fun onNotExist(username: String, password: String) {
        AlertDialog.Builder(this)
            .setMessage(R.string.login_account_not_found)
            .setPositiveButton(R.string.login_create_account) { _, _ -> showRegistration() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onNoSocialLogin() {
        onMessage(R.string.login_no_social_account)
    }

    override fun onBackPressed() {
        // With one back stack entry or none, only the first step is on screen, so back closes the
        // screen without setting a result.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
            // The index is kept matching the step now on screen, so a later move(1) lands on the
            // right step.
            currentIndexFlow--
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An account created from here ends the login the same way.
        if (requestCode == REGISTRATION_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Identifies the registration result in onActivityResult.
         */
        private const val REGISTRATION_REQUEST_CODE = 3001
    }
}
