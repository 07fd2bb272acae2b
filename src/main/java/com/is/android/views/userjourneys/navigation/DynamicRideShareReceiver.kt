package com.`is`.android.views.userjourneys.navigation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.`is`.android.R
import com.`is`.android.views.userjourneys.waitingroom.WaitingRoomActivity

/**
 * Shows over the activity the ride sharing pushes that arrive while it is in front (passenger or
 * driver started, position update). When the message names a user journey, its waiting room can
 * be opened from there.
 */
class DynamicRideShareReceiver(private val activity: Activity) : BroadcastReceiver() {

    private var dialog: AlertDialog? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (activity.isFinishing) return
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val message = intent.getStringExtra(EXTRA_MESSAGE).orEmpty()
        if (title.isEmpty() && message.isEmpty()) return
        val userJourneyId = intent.getStringExtra(EXTRA_USER_JOURNEY_ID)

        // One dialog at a time: a newer message replaces the one shown.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(android.R.string.ok, null)
            .apply {
                if (userJourneyId != null) {
                    setPositiveButton(R.string.user_journeys_open) { _, _ ->
                        activity.startActivity(Intent(activity, WaitingRoomActivity::class.java).apply {
                            putExtra(WaitingRoomActivity.INTENT_USER_JOURNEY_ID, userJourneyId)
                            putExtra(WaitingRoomActivity.INTENT_RIDESHARING_TYPE, intent.getStringExtra(EXTRA_RIDESHARING_TYPE))
                            putExtra(WaitingRoomActivity.INTENT_IS_DYNAMIC, true)
                        })
                    }
                }
            }
            .show()
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_USER_JOURNEY_ID = "ujid"
        const val EXTRA_RIDESHARING_TYPE = "rstype"
    }
}
