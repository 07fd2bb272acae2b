/*
 * Exposes an AppNetworkManager that Koin resolves lazily when appNetwork is first read.
 */
package com.`is`.android.helper

import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppNetworkHolder: KoinComponent {
    val appNetwork: AppNetworkManager by inject()
}
