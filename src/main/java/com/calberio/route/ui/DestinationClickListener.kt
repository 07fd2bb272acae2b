/*
 * Logs the RI_TO Mixpanel event on a destination tap, then runs a destination search and hands its
 * result to updateTo.
 */
package com.calberio.route.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.Feature
import com.calberio.sdktagmanager.events.Events
import kotlinx.coroutines.launch

internal class DestinationClickListener(private val fragment: RouteFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.tagManager.track { mixpanel(Events.RI_TO.value) }

        // Launched in lifecycleScope, so this coroutine is cancelled when the fragment is
        // destroyed.
        fragment.lifecycleScope.launch {
            fragment.viewModel.updateTo(Feature.Search.getPoi(fragment.requireActivity(), Feature.Search.SearchMode.DESTINATION, fragment.viewModel.getCurrentOriginPoi()))
        }
    }
}
