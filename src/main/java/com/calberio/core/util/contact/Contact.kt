package com.calberio.core.util.contact

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.authentication.data.user.UserInfo
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Send an email to the specified [address] email.
 * @param checkEmailResId the id of the string placed at the start of the email body
 * @param address the email target
 * @param loggedUser the current user info in app in order to add this info in the email
 */
fun NavigationFragment.startCreateEmail(
    checkEmailResId: Int,
    address: String,
    loggedUser: UserInfo.Default? = null
): Intent {
    // ACTION_SENDTO with a bare "mailto:" limits the choice to email apps; the recipient goes in
    // EXTRA_EMAIL.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    val subject = String.format(
        getString(R.string.mail_object),
        "[${getString(R.string.app_name)}]"
    )

    // The leading blank lines leave room for the user's message above the separator.
    var bodyContent = "\n\n\n\n########################\n\n"
    try {
        // When the fragment is detached, context is null and the text is skipped; an unknown
        // resource id is only logged.
        context?.getString(checkEmailResId)?.let {
            bodyContent += it
        }
    } catch (e: Resources.NotFoundException) {
        Timber.i("Check email string didn't found")
    }

    // Both separators are off because this function adds the closing one itself; requireContext
    // throws if the fragment is detached.
    var bodyInfo = getDeviceInfoForBody(false, false, requireContext())

    loggedUser?.let {
        bodyInfo += "\n" + getString(R.string.contact_email_user_email, it.email)
    }

    bodyInfo += "\n\n########################\n"

    val body = bodyContent + bodyInfo

    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, body)
    startActivity(intent)
    return intent
}

/**
 * Get device info, this use in email when user writes to us.
 */
fun getDeviceInfoForBody(beginSeparator: Boolean, endSeparator: Boolean, context: Context): String = with(StringBuilder()) {
    if (beginSeparator) append("\n\n\n\n########################")
    append("\n\nApp Name : ")
    append(context.resources.getString(R.string.app_name))
    try {
        // If the package is not found, the version lines are left out and the rest is still
        // written.
        val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        append("\nApp Version : ")
        append(pInfo.versionName)

        append(" (build ")
        // On P and above, longVersionCode is used; older versions only have the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            append(pInfo.longVersionCode)
            append(')')
        } else {
            @Suppress("DEPRECATION")
            append(pInfo.versionCode)
            append(')')
        }
    } catch (e: PackageManager.NameNotFoundException) {
        Timber.w(e)
    }
    append("\nAndroid Version : ")
    append(Build.VERSION.RELEASE)
    append(" (")
    append(Build.VERSION.SDK_INT)
    append(')')
    append("\nAndroid Model : ")
    append(Build.MANUFACTURER)
    append("-")
    append(Build.MODEL)
    if (endSeparator) append("\n########################\n")
    toString()
}
