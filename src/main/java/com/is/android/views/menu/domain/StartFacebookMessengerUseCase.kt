/*
 * Opens the given URL in a view intent, optionally pinned to the Messenger package, and logs a
 * warning instead of crashing when no installed app can handle it.
 */
package com.`is`.android.views.menu.domain

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.calberio.log.Timber

class StartFacebookMessengerUseCase {
    operator fun invoke(activity: FragmentActivity, withPackage: Boolean, url: String) {
        Timber.i("Starting facebook messenger url: $url")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Without the package, Android resolves the URL to any app that handles it; with it,
            // only the Messenger app is targeted.
            if (withPackage) {
                setPackage(FACEBOOK_MESSENGER_PACKAGE_ID)
            }
            data = Uri.parse(url)
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    companion object {
        private const val FACEBOOK_MESSENGER_PACKAGE_ID = "com.facebook.orca"
    }
}
