/*
 * Reads the app network options to decide whether BI collection is on.
 */
package com.calberio.bicollector.extensions

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager

internal fun AppNetworkManager.hasBI(): Boolean {
    // Throwing or null options yield false.
    return (runCatching { network }.getOrNull()?.options ?: return false).any {
        it.id == "ENABLE_BI" && it is AppNetwork.Option.IntOption && it.value == 1
    }
}
