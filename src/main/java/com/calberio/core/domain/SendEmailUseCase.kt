package com.calberio.core.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.log.Timber

/**
 * Opens the mail app with a message to [email]; a device without a mail app only logs it.
 */
class SendEmailUseCase {
    operator fun invoke(context: Context, email: String, subject: String? = null, body: String? = null) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        body?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }
}
