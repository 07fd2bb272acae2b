/*
 * Takes stop points from the intent, shows one on a CrowdSourcingMapFragment, and posts the place
 * the user picked to the stop point report service. The flow goes onCreate, then
 * showStopPointChoice when there are several stop points, then showMap; after that the map reports
 * each move through onLocationSelected. send needs both selectedStopPoint and newLocation set by
 * those steps. On success the report is tagged with the chapters passed in and the screen closes;
 * on failure the send button comes back.
 */
package com.`is`.android.views.crowdsourcing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiEvents
import com.google.android.material.appbar.MaterialToolbar
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.components.overlay.StopPointOverlay
import com.`is`.android.data.remote.request.StopPointReportRequest
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.crowdsourcing.map.CrowdSourcingMapFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Lets the user tell where a stop point really is: the stop point (picked first when there are
 * several) is shown on a map, the user moves it within a circle around its known place, then sends
 * the new place.
 */
class CrowdSourcingActivity : BaseActivity(), CrowdSourcingMapFragment.ImproveLocationCallback {

    companion object {
        private const val EXTRA_LINES = "CrowdSourcingActivity.extra.lines"
        private const val EXTRA_STOP_POINTS = "CrowdSourcingActivity.extra.stop_points"
        private const val EXTRA_CHAPTERS = "CrowdSourcingActivity.extra.chapters"
        private const val CHAPTER_1 = "intent_key_chapter_1"
        private const val CHAPTER_2 = "intent_key_chapter_2"
        private const val CHAPTER_3 = "intent_key_chapter_3"

        /**
         * chapterBundle holds the tag chapters of the screen the report comes from.
         */
        fun launchActivity(context: Context, lines: ArrayList<Line>, stopPoints: ArrayList<StopPoint>, chapterBundle: Bundle) {
            // Lines and stop points travel as parcelable lists; the chapter bundle is stored whole
            // and read back only when a report is sent.
            context.startActivity(
                Intent(context, CrowdSourcingActivity::class.java)
                    .putParcelableArrayListExtra(EXTRA_LINES, lines)
                    .putParcelableArrayListExtra(EXTRA_STOP_POINTS, stopPoints)
                    .putExtra(EXTRA_CHAPTERS, chapterBundle)
            )
        }

        fun launchActivity(activity: Activity, line: Line?, stopPoint: StopPoint?, xitiData: Bundle) {
            // A null line or stop point becomes an empty list; with no stop point the screen shows
            // its no-stop message.
            launchActivity(activity, arrayListOf<Line>().apply { line?.let(::add) }, arrayListOf<StopPoint>().apply { stopPoint?.let(::add) }, xitiData)
        }
    }

    private val sdkTagManager: SDKTagManager by inject()

    private var selectedStopPoint: StopPoint? = null
    private var newLocation: LatLng? = null

    private lateinit var hint: TextView
    private lateinit var sendButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crowdsourcing_activity)
        findViewById<MaterialToolbar>(R.id.crowdsourcing_toolbar).apply {
            setTitle(R.string.crowdsourcing_title)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
        }
        hint = findViewById(R.id.crowdsourcing_hint)
        sendButton = findViewById<Button>(R.id.crowdsourcing_send).apply {
            isEnabled = false
            setOnClickListener { send() }
        }

        // Stop points lacking lat or lon are dropped before counting; for example, three given
        // with one lacking lat leaves two, which shows the choice list.
        val stopPoints = intent.getParcelableArrayListExtra<StopPoint>(EXTRA_STOP_POINTS).orEmpty().filter { it.lat != null && it.lon != null }
        when {
            stopPoints.isEmpty() -> {
                hint.setText(R.string.crowdsourcing_no_stop)
                sendButton.visibility = View.GONE
            }
            stopPoints.size == 1 -> showMap(stopPoints.first())
            else -> showStopPointChoice(stopPoints)
        }
    }

    private fun showStopPointChoice(stopPoints: List<StopPoint>) {
        hint.setText(R.string.crowdsourcing_pick_stop)
        val list = findViewById<LinearLayout>(R.id.crowdsourcing_stop_points)
        list.visibility = View.VISIBLE
        // Each row opens the map for its stop point and hides the list, so one stop point is
        // picked per list shown.
        stopPoints.forEach { stopPoint ->
            val row = LayoutInflater.from(this).inflate(R.layout.line_stop_point_item, list, false)
            row.findViewById<TextView>(R.id.line_stop_point_name).text = stopPoint.name
            row.findViewById<TextView>(R.id.line_stop_point_city).text = stopPoint.city
            row.setOnClickListener {
                list.visibility = View.GONE
                showMap(stopPoint)
            }
            list.addView(row)
        }
    }

    private fun showMap(stopPoint: StopPoint) {
        selectedStopPoint = stopPoint
        // Cleared with each new stop point, so a place picked for an earlier one cannot be sent.
        newLocation = null
        sendButton.isEnabled = false
        hint.text = getString(R.string.crowdsourcing_move_stop, stopPoint.name)
        val overlay = StopPointOverlay(this).apply { addItem(stopPoint, null) }
        val map = CrowdSourcingMapFragment.newInstance(null, false, overlay).apply {
            setImproveLocationCallback(this@CrowdSourcingActivity)
        }
        // replace, so a later call puts a new map in place of the old one rather than on top of
        // it.
        supportFragmentManager.beginTransaction().replace(R.id.crowdsourcing_map, map).commit()
    }

    override fun onLocationSelected(newLocation: LatLng, distanceToOriginalPoit: Int) {
        this.newLocation = newLocation
        // A distance of 0 means the point has not moved, so the button stays off; a distance of 15
        // turns it on.
        sendButton.isEnabled = distanceToOriginalPoit > 0
        selectedStopPoint?.let { hint.text = getString(R.string.crowdsourcing_distance, it.name, distanceToOriginalPoit) }
    }

    private fun send() {
        // Nothing is sent until a stop point is shown and a new place is picked.
        val stopPoint = selectedStopPoint ?: return
        val location = newLocation ?: return
        // Line ids are read here, at send time; lines with a null id are left out.
        val lineIds = intent.getParcelableArrayListExtra<Line>(EXTRA_LINES).orEmpty().mapNotNull { it.id }
        // Turned off while the request runs so that one tap gives one report; only a failure turns
        // it back on.
        sendButton.isEnabled = false
        lifecycleScope.launch {
            // An exception counts as a failure, just like a non-2xx answer, so the user sees the
            // same error toast.
            val sent = try {
                val contents = Contents.get()
                contents.instantServicev3.reportStopPoint(
                    contents.network.id,
                    stopPoint.id,
                    StopPointReportRequest(location.latitude, location.longitude, lineIds)
                ).isSuccessful
            } catch (e: Exception) {
                Timber.w(e)
                false
            }
            if (sent) {
                // Chapters missing from the intent give null tags rather than an error.
                val chapters = intent.getBundleExtra(EXTRA_CHAPTERS)
                sdkTagManager.track(Events.MENU_REPORT.value) {
                    xiti {
                        type = XitiEvents.TYPE_EVENT.value
                        chapter1 = chapters?.getString(CHAPTER_1)
                        chapter2 = chapters?.getString(CHAPTER_2)
                        chapter3 = chapters?.getString(CHAPTER_3)
                    }
                }
                Toast.makeText(this@CrowdSourcingActivity, R.string.crowdsourcing_sent, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                sendButton.isEnabled = true
                Toast.makeText(this@CrowdSourcingActivity, R.string.error_generic, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
