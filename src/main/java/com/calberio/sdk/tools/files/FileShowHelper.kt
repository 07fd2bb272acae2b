/*
 * Opens an app-local file in another app by wrapping it in a FileProvider content URI and sending
 * an ACTION_VIEW intent for the given MIME type. All three entry points build the same intent,
 * with a new-task flag, a read grant on the URI and the authority "<packageName>.provider". They
 * differ in where the file comes from and in how a null caller and a missing viewer app are
 * handled.
 */
package com.calberio.sdk.tools.files

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import com.calberio.log.Timber

import java.io.File

object FileShowHelper {
    /**
     * The file is resolved by getFileFromUrl from the directory and url, and nothing is launched
     * when the activity is already finishing.
     */
    fun show(activity: Activity?, directoryName: String, url: String, type: String) {
        val file = getFileFromUrl(directoryName, url)
        val intent = Intent()
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The read grant lets the receiving viewer open the content URI without access to
                // the app's own storage.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                action = Intent.ACTION_VIEW
                setDataAndType(
                    FileProvider.getUriForFile(
                        activity!!,
                        "${activity.packageName}.provider",
                        file
                    ),
                    type
                )
            }

        try {
            if (!activity!!.isFinishing) {
                activity.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // When no installed app handles the MIME type, the failure is logged at debug level
            // and the call returns normally.
            Timber.d(e)
        }
    }

    /**
     * Unlike show, this has no try/catch, so an ActivityNotFoundException reaches the caller.
     */
    fun showTimeSheet(context: Context, directoryName: String, fileName: String, type: String) {
        val file = getTimetableSheetFromUrl(directoryName, fileName)
        val intent = Intent()
            .apply {
                // FLAG_ACTIVITY_NEW_TASK lets the viewer start from a plain Context, which may not
                // be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                action = Intent.ACTION_VIEW
                setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        file
                    ),
                    type
                )
            }
        context.startActivity(intent)
    }

    /**
     * With a null context the call does nothing; the file is used as given and its existence is
     * not checked.
     */
    fun showTimeSheet(context: Context?, file: File, type: String) {
        context?.let {
            val intent = Intent()
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    action = Intent.ACTION_VIEW
                    setDataAndType(
                        FileProvider.getUriForFile(
                            it,
                            "${it.packageName}.provider",
                            file
                        ),
                        type
                    )
                }
            it.startActivity(intent)
        }
    }
}
