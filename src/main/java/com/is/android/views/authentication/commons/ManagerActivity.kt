package com.`is`.android.views.authentication.commons

import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.StringRes
import com.google.gson.Gson
import com.`is`.android.domain.user.User
import com.`is`.android.tools.Tools
import com.`is`.android.views.base.BaseActivity

/**
 * Base of the account screens (login, registration, phone validation). It holds the user being
 * logged in or registered, which every step reads and fills, and shows the progress and messages
 * of the server calls its data manager D makes.
 */
abstract class ManagerActivity<D> : BaseActivity() {

    /**
     * The user the steps fill; kept across recreation.
     */
    @JvmField
    var currentUser: User = User()

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.getString(CURRENT_USER)?.let { json ->
            currentUser = Gson().fromJson(json, User::class.java)
        } ?: run {
            intent?.getStringExtra(EXTRA_EMAIL)?.let { currentUser.email = it }
            intent?.getStringExtra(EXTRA_PASSWORD)?.let { currentUser.password = it }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(CURRENT_USER, Gson().toJson(currentUser))
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * A server call starts: a blocking progress with its message is shown until onPostExecute.
     */
    open fun onPreExecute(@StringRes message: Int) {
        progressDialog?.dismiss()
        progressDialog = ProgressDialog.show(this, "", getString(message), true)
    }

    open fun onPostExecute() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    open fun onMessage(@StringRes message: Int) {
        Tools.toast(this, getString(message))
    }

    /**
     * Goes back one step, as the back button does.
     */
    open fun onPrevious() {
        onBackPressed()
    }

    companion object {
        private const val CURRENT_USER = "com.is.android.views.authentication.commons.ManagerActivity.CURRENT_USER"

        /**
         * Credentials handed over by another account screen, put in currentUser.
         */
        const val EXTRA_EMAIL = "com.is.android.views.authentication.commons.ManagerActivity.EMAIL"
        const val EXTRA_PASSWORD = "com.is.android.views.authentication.commons.ManagerActivity.PASSWORD"
    }
}
