package com.`is`.android.views.guiding.gpx

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calberio.maps.model.LatLng
import com.`is`.android.R
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.tools.Tools
import java.io.File
import java.io.IOException

/**
 * Offers to export a journey as GPX: its stops as waypoints and its path as the track. The file
 * goes to the app's external files folder.
 */
class GpxExporterDialogFragment : DialogFragment() {

    private var journey: Journey? = null
    private var stops: List<Stop> = emptyList()
    private var pathPoints: List<LatLng> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val name = "${journey?.from?.name}_${journey?.to?.name}"
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.guiding_gpx_export_title)
            .setMessage(getString(R.string.guiding_gpx_export_message, stops.size, pathPoints.size))
            .setPositiveButton(R.string.guiding_gpx_export_button) { _, _ -> export(name) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun export(name: String) {
        val context = context ?: return
        val content = GpxHelper.getGpxAsString(
            name,
            stops.map { Triple(it.name.orEmpty(), it.lat, it.lon) },
            pathPoints.map { Pair(it.latitude, it.longitude) }
        )
        val file = File(context.getExternalFilesDir(null), "GPX_${name.replace('/', '_')}.gpx")
        try {
            file.writeText(content)
            Tools.toast(context, "File saved in:${file.absolutePath}")
        } catch (e: IOException) {
            Tools.toast(context, "File could not be saved")
        }
    }

    companion object {
        fun newInstance(journey: Journey, stops: List<Stop>, pathPoints: List<LatLng>) =
            GpxExporterDialogFragment().apply {
                this.journey = journey
                this.stops = stops
                this.pathPoints = pathPoints
            }
    }
}
