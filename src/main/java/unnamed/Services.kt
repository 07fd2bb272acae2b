/*
 * Starts a service from any Context, logging instead of rethrowing any startService exception.
 */
package unnamed

import android.content.Context
import android.content.Intent

import com.calberio.log.Timber

fun Context.launchSafeService(intent: Intent) {
    try {
        startService(intent)
    } catch (e: Exception) {
        Timber.e(e)
    }
}
