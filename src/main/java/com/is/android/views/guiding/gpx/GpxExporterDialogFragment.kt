/*
 * Asks whether to export a journey as GPX and writes the file once confirmed. newInstance stores
 * the name, stops and path in the fragment arguments; the getters read them back on each use, with
 * empty defaults, so the dialog message and the export both use what was stored. On confirm,
 * export builds the GPX text with GpxHelper from the stops' names and coordinates and the path
 * points. It writes the text under the app's external files folder and reports success or failure
 * in a toast.
 */
package com.`is`.android.views.guiding.gpx

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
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

    // Kept in the arguments, so a dialog made again after a rotation or a restart has them.
    private val name: String get() = requireArguments().getString(ARG_NAME).orEmpty()
    private val stops: List<Stop> get() = requireArguments().getParcelableArrayList<Stop>(ARG_STOPS).orEmpty()
    private val pathPoints: List<LatLng> get() = requireArguments().getParcelableArrayList<LatLng>(ARG_PATH_POINTS).orEmpty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.guiding_gpx_export_title)
            .setMessage(getString(R.string.guiding_gpx_export_message, stops.size, pathPoints.size))
            .setPositiveButton(R.string.guiding_gpx_export_button) { _, _ -> export(name) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun export(name: String) {
        // The button can fire after the dialog is detached; then nothing is written.
        val context = context ?: return
        // A stop with no name gets an empty waypoint name.
        val content = GpxHelper.getGpxAsString(
            name,
            stops.map { Triple(it.name.orEmpty(), it.lat, it.lon) },
            pathPoints.map { Pair(it.latitude, it.longitude) }
        )
        // A slash would act as a path separator, so it becomes an underscore: the name "A/B_C"
        // gives GPX_A_B_C.gpx.
        val file = File(context.getExternalFilesDir(null), "GPX_${name.replace('/', '_')}.gpx")
        try {
            // writeText replaces any earlier export with the same name.
            file.writeText(content)
            Tools.toast(context, "File saved in:${file.absolutePath}")
        } catch (e: IOException) {
            Tools.toast(context, "File could not be saved")
        }
    }

    companion object {
        private const val ARG_NAME = "name"
        private const val ARG_STOPS = "stops"
        private const val ARG_PATH_POINTS = "path_points"

        fun newInstance(journey: Journey, stops: List<Stop>, pathPoints: List<LatLng>) =
            GpxExporterDialogFragment().apply {
                // A null end of the journey shows as the text null, e.g. "Home_null". The lists
                // are copied, so later changes to the caller's lists don't reach the arguments.
                arguments = bundleOf(
                    ARG_NAME to "${journey.from?.name}_${journey.to?.name}",
                    ARG_STOPS to ArrayList(stops),
                    ARG_PATH_POINTS to ArrayList(pathPoints),
                )
            }
    }
}
