package com.`is`.android.views.authentication.login.callbacks

/**
 * The results of the login calls.
 */
interface LoginDataManagerCallback {

    /**
     * The user is logged in and stored.
     */
    fun onLogin()

    /**
     * No account matches these credentials.
     */
    fun onNotExist(username: String, password: String)

    /**
     * No account is linked to the social account of the login.
     */
    fun onNoSocialLogin()
}
