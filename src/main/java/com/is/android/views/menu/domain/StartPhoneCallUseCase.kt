/*
 * Opens the dialer on a tel: URI built from the number; ACTION_DIAL needs no call permission, and
 * a missing dialer app is logged, not thrown.
 */
package com.`is`.android.views.menu.domain

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.calberio.log.Timber

class StartPhoneCallUseCase {
    /**
     * Opens the dialer on the number; the user places the call.
     */
    operator fun invoke(activity: FragmentActivity, phoneNumber: String) {
        Timber.i("Starting a phone call to $phoneNumber")
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }
}
