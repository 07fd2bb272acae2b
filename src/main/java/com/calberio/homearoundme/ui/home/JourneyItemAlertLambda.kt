/*
 * Fills in the alert shown for a saved journey, which offers to recompute its route or open its
 * stored road map. The positive button looks the favourite up by name and starts routing, showing
 * an error toast if any step fails.
 */
package com.calberio.homearoundme.ui.home

import android.content.DialogInterface
import android.widget.Toast
import com.calberio.core.util.Feature
import com.calberio.homearoundme.R
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.views.home.bottomsheet.adapter.Journey
import com.`is`.android.views.roadmapv2.RoadMapFragment
import com.ncapdevi.fragnav.NavigationFragment

internal class JourneyItemAlertLambda(
    private val fragment: HomeBottomSheetFragment,
    private val modelView: Journey
) : Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.setTitleResource(R.string.disruption_delay_alerting)
        builder.setMessageResource(R.string.trip_reload_alert)
        // "Yes" recomputes the route of the saved journey, "No" opens the saved road map as is
        builder.positiveButton(R.string.yes) {
            // The lookup is by name, not id, so if no favourite has this name tripParameter is
            // null and the force-unwrap below throws into the catch.
            val tripParameter = LegacyFavoriteJourneyManager.getInstance()
                .getFavoriteJourneyWithName(modelView.name)?.tripParameter
            try {
                // A null trip, a null from point or a fragment that is not a NavigationFragment
                // each throw here and end in the catch.
                Feature.Route.startRoute(
                    context = fragment as NavigationFragment,
                    entry = tripParameter!!.to.toNewPoi(),
                    departure = tripParameter.from!!.toNewPoi()
                )
            } catch (e: Exception) {
                // The toast is skipped when the fragment has no context, such as after it is
                // detached.
                fragment.context?.let {
                    Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).apply { show() }
                }
            }
        }
        builder.negativeButton(R.string.no) {

            fragment.findNavController().navigate(RoadMapFragment.newInstance(true, modelView.name))
        }
    }

}
