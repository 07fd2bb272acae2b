package com.`is`.android.helper

import android.app.Activity
import com.`is`.android.tools.FileTools

/**
 * Opens a downloaded network plan file in another app.
 */
object FileShowHelper {
    @JvmStatic
    fun show(activity: Activity, url: String, type: String) {
        com.calberio.sdk.tools.files.FileShowHelper.show(activity, FileTools.getDirectory(activity), url, type)
    }
}
