/*
 * Handles the walk-through lookup result. On success it opens WalkThroughActivity with the
 * tutorial url and clears the feature's new flag; on failure it logs the message as a warning.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.content.Context
import android.content.Intent
import com.calberio.log.Timber
import com.`is`.android.views.tutorials.Features
import com.`is`.android.views.tutorials.IWalkThrough
import com.`is`.android.views.tutorials.WalkThroughActivity

internal class ShowFeatureWalkThrough(
    private val context: Context,
    private val fragment: JourneyTimetableTabFragment,
    private val feature: String
) : IWalkThrough {
    override fun onSuccess(url: String) {
        // The check uses the fragment's context, not the stored one, so nothing opens once the
        // fragment is detached.
        if (fragment.context != null) {
            val intent = Intent(context, WalkThroughActivity::class.java).apply {
                putExtra("TUTOURL", url)
            }
            context.startActivity(intent)
            Features.setNewFeature(context, feature, false)
        }
    }

    override fun onFailed(message: String) {
        Timber.w(Exception(message))
    }
}
