package com.calberio.feature.transport.networkplans.ui

import androidx.lifecycle.ViewModel
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.plans.PlanInfo

/**
 * The plan tabs of the current network, in the order the network gives them; unknown names are
 * logged and left out.
 */
class NetworkPlansTabViewModel(private val networkManager: AppNetworkManager) : ViewModel() {

    val tabs: List<PlanInfo.Source>
        get() = networkManager.network.layouts.networkMapsTabNames.orEmpty().mapNotNull { name ->
            runCatching { PlanInfo.Source.fromIgnoreCase(name) }
                .onFailure { Timber.w(it) }
                .getOrNull()
                ?.takeIf { it != PlanInfo.Source.UNKNOWN }
        }.distinct()
}
