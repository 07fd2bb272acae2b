/*
 * Follows every activity of the application through lifecycle callbacks and keeps one shared
 * reference to whichever is in front, so other code can reach the current activity without holding
 * one itself.
 */
package com.calberio.core.koin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calberio.log.Timber

class ActivityProvider internal constructor(application: Application) {

    /**
     * Holds the activity seen in the latest create, start or resume. Null after that activity's
     * pause, stop, save or destroy.
     */
    var activeActivity: Activity? = null

    init {
        // Registered in init, so activities created before this provider exists are only picked up
        // at their next start or resume.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Timber.d("onActivityCreated ActivityProvider")
                activeActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                Timber.d("onActivityStarted ActivityProvider")
                activeActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                Timber.d("onActivityResumed ActivityProvider")
                activeActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // Clearing only on identity keeps a newer activity's reference when an older one
                // pauses or ends.
                if (activeActivity === activity) activeActivity = null
            }

            override fun onActivityStopped(activity: Activity) {
                // Example: A opens B; A stops after B resumes, so A's stop leaves B held.
                if (activeActivity === activity) activeActivity = null
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (activeActivity === activity) activeActivity = null
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activeActivity === activity) activeActivity = null
            }
        })
    }
}
