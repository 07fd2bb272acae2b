package com.`is`.android.views.user.profile.phonevalidation

/**
 * A step told when a server call of its flow starts and ends.
 */
interface PhoneValidationExecutor {
    fun onPreExecute()

    fun onPostExecute()
}
