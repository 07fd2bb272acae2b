/*
 * Picks which plans screen to open by reading the injected network manager's layout settings. It
 * then swaps itself for the chosen fragment in onCreate, before any view is built.
 */
package com.`is`.android.views.plans

import android.os.Bundle
import com.calberio.feature.transport.networkplans.ui.NetworkPlansTabFragment
import com.calberio.model.core.data.network.AppNetworkManager
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.android.ext.android.inject

class NetworkPlansDispatcher : NavigationFragment() {

    private val networkManager by inject<AppNetworkManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tabbed plans only when the network declares at least one maps tab
        val hasTabEnabled = networkManager.network.layouts.networkMapsTabNames?.isNullOrEmpty() == false
        if (hasTabEnabled) {
            findNavController().replace(NetworkPlansTabFragment())
        } else {
            findNavController().replace(NetworkAllPlansFragment())
        }
    }
}
