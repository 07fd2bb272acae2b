package com.calberio.core.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.log.Timber

/**
 * Opens a web page in the browser; a device without a browser only logs it.
 */
class OpenBrowserUseCase {
    operator fun invoke(context: Context, url: String) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }
}
