/*
 * Builds and launches a mailto send intent for a contact email. The subject embeds the app name,
 * and the body has blank lines above a hash-delimited block. That block holds an optional check
 * message, device info and, when a user is logged in, their email. A missing string resource or
 * the absence of any mail app is logged rather than thrown.
 */
package com.`is`.android.views.menu.domain

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.calberio.core.util.contact.getDeviceInfoForBody
import com.calberio.log.Timber
import com.`is`.android.R
import com.`is`.android.domain.user.User

class StartSendContactEmailUseCase {
    operator fun invoke(
        activity: FragmentActivity,
        @StringRes checkEmailResId: Int,
        address: String,
        loggedUser: User? = null
    ) {
        Timber.i("Sending a contact email to $address")
        val resources = activity.resources
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        val subject = resources.getString(R.string.mail_object, "[${resources.getString(R.string.app_name)}]")
        // The leading blank lines leave space above the separator for the user's own message.
        var text = "\n\n\n\n########################\n\n"
        // An invalid checkEmailResId only drops that line, and the rest of the body is still built
        // and sent.
        try {
            val checkEmail = resources.getString(checkEmailResId)
            text += checkEmail
        } catch (e: Resources.NotFoundException) {
            Timber.i("Check email string didn't found")
        }
        var deviceInfo = getDeviceInfoForBody(false, false, activity)
        if (loggedUser != null) {
            deviceInfo += "\n" + resources.getString(R.string.contact_email_user_email, loggedUser.email)
        }
        deviceInfo += "\n\n########################\n"
        text += deviceInfo
        intent.apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.i("No email app found to send the contact email")
        }
    }
}
