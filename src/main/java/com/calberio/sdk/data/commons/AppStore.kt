package com.calberio.sdk.data.commons

import android.content.Intent
import android.net.Uri

/**
 * Opens an app in the store: a full URL is opened as is, an application id through its store page.
 */
fun getAppStoreIntent(appUrl: String): Intent {
    val uri = if (appUrl.contains("://")) Uri.parse(appUrl) else Uri.parse("market://details?id=$appUrl")
    return Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
