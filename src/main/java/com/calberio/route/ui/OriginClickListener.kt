/*
 * Logs the RI_FROM Mixpanel event on an origin tap, then runs an origin search and passes its
 * result to updateFrom.
 */
package com.calberio.route.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.sdktagmanager.events.Events
import kotlinx.coroutines.launch

internal class OriginClickListener(private val fragment: RouteFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.tagManager.track { mixpanel(Events.RI_FROM.value) }

        fragment.lifecycleScope.launch {
            // The search also receives the current destination POI.
            fragment.viewModel.updateFrom(Feature.Search.getPoi(fragment.requireActivity(), Feature.Search.SearchMode.ORIGIN, fragment.viewModel.getCurrentDestinationPoi()))
        }
    }
}
