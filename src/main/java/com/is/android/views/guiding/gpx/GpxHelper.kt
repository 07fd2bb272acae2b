package com.`is`.android.views.guiding.gpx

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.`is`.android.R

/**
 * Writes GPX 1.1 documents of a guided journey, for replaying it on a device in development.
 */
class GpxHelper {

    companion object {

        /**
         * A track named name through points (latitude, longitude), in order.
         */
        fun getPointsGpxAsString(name: String, points: List<Pair<Double, Double>>): String =
            getGpxAsString(name, emptyList(), points)

        /**
         * Waypoints (name, latitude, longitude) and a track named name through trackPoints.
         */
        fun getGpxAsString(
            name: String,
            waypoints: List<Triple<String, Double, Double>>,
            trackPoints: List<Pair<Double, Double>>
        ): String = buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
            append("<gpx version=\"1.1\" creator=\"guiding\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
            waypoints.forEach { (wptName, lat, lon) ->
                append("  <wpt lat=\"$lat\" lon=\"$lon\"><name>${escape(wptName)}</name></wpt>\n")
            }
            append("  <trk>\n    <name>${escape(name)}</name>\n    <trkseg>\n")
            trackPoints.forEach { (lat, lon) ->
                append("      <trkpt lat=\"$lat\" lon=\"$lon\"/>\n")
            }
            append("    </trkseg>\n  </trk>\n</gpx>\n")
        }

        /**
         * Tells how to replay an exported GPX to test the guidance.
         */
        fun displayDevHelpDialog(context: Context) {
            AlertDialog.Builder(context)
                .setTitle(R.string.guiding_gpx_help_title)
                .setMessage(R.string.guiding_gpx_help_message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        private fun escape(text: String): String = text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
    }
}
