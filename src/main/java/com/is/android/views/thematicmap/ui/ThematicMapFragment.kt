/*
 * Shows a thematic map screen by binding a layout to two view models and embedding a map fragment
 * as a child. The map fragment hands its map to the map view model through getMapAsync.
 * Layer-change events from ThematicMapViewModel are forwarded to the map view model, which updates
 * the ground overlay. A click on the traffic alerts button asks the view model whether
 * subscriptions may be opened, and the event it sends back leads either to the subscription screen
 * or to a login prompt.
 */
package com.`is`.android.views.thematicmap.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calberio.core.util.Feature
import com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionFragment
import com.calberio.maps.SupportMapFragment
import com.calberio.sdk.result.observeEvent
import com.`is`.android.R
import com.`is`.android.databinding.ThematicMapFragmentBinding
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class ThematicMapFragment : NavigationFragment() {

    private val viewModel: ThematicMapViewModel by viewModel()
    private val mapViewModel: ThematicGoogleMapViewModel by viewModel()
    private lateinit var binding: ThematicMapFragmentBinding

    init {
        navigationEventsEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ThematicMapFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.mapViewModel = mapViewModel
        // Data binding observes the LiveData expressions in the layout only while a lifecycle
        // owner is set.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map fragment implementation is provided by Koin
        val supportMapFragment: Fragment = getKoin().get(named("SupportMapFragmentStringQualifier"))
        NestedFragmentBuilder(childFragmentManager, false).apply {
            (fragment(supportMapFragment, R.id.map) as SupportMapFragment).getMapAsync(mapViewModel)
        }.build()

        viewModel.layerChangedAction.observeEvent(viewLifecycleOwner) { mapViewModel.updateMapGroundOverlay(it) }

        viewModel.navigateToSubscriptionsAllowed.observeEvent(viewLifecycleOwner) { allowed ->
            if (allowed) {
                // Only reached when the view model reports that subscriptions may be opened.
                findNavController().navigate(RoadAlertSubscriptionFragment::class)
            } else {
                alert {
                    titleResource = R.string.roadalerts_title
                    messageResource = R.string.roadalerts_login_redirect_message
                    positiveButton(R.string.roadalerts_login_action) {
                        findNavController().navigate(Feature.Authentication.getMainClass(requireContext()))
                    }
                    negativeButton(R.string.close) { }
                }?.show()
            }
        }

        binding.mapTrafficAlerts.visibility =
            if (!resources.getBoolean(R.bool.enable_road_alerts_subscriptions)) View.GONE else View.VISIBLE
        // The click does not navigate; the reply arrives through navigateToSubscriptionsAllowed.
        binding.mapTrafficAlerts.setOnClickListener { viewModel.onNavigateToSubscriptions() }

    }
}
