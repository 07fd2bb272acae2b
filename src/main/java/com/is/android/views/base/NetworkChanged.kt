package com.`is`.android.views.base

/**
 * Told when the device gains or loses its connection.
 */
interface NetworkChanged {
    fun onNetworkChanged(hasConnectivity: Boolean)
}
