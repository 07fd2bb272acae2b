package com.`is`.android.tools

import android.util.Patterns
import com.`is`.android.ISApp
import com.`is`.android.Parameters

object FormTools {

    @JvmStatic
    fun isEmailValid(email: String?): Boolean = !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Checked against the network's password rule (R.string.password_regex).
     */
    @JvmStatic
    fun isPasswordValid(password: String?): Boolean =
        password != null && Regex(Parameters.getPasswordRegex(ISApp.appContext)).matches(password)

    @JvmStatic
    fun isPhoneValid(phone: String?): Boolean = !phone.isNullOrBlank() && Patterns.PHONE.matcher(phone).matches()
}
