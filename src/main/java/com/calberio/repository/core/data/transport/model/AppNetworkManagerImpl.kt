package com.calberio.repository.core.data.transport.model

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.network.toAppNetwork
import com.calberio.repository.core.data.transport.NetworkRepository

/**
 * Holds the network the app runs on. Until the start flow hands one over, the network saved
 * locally is used.
 */
class AppNetworkManagerImpl(private val networkRepository: NetworkRepository) : AppNetworkManager {

    @Volatile
    private var currentNetwork: AppNetwork? = null

    fun updateCurrentNetwork(network: AppNetwork) {
        currentNetwork = network
    }

    /**
     * Throws IllegalStateException when no network was ever loaded.
     */
    override fun getNetwork(): AppNetwork =
        currentNetwork
            ?: networkRepository.getLocalNetwork()?.toAppNetwork()?.also { currentNetwork = it }
            ?: throw IllegalStateException("No network loaded yet")

    override fun getId(): Int = getNetwork().id
}
