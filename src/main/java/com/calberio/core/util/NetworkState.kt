/*
 * Listen registers itself as an observer of the lifecycle. On start it seeds the live data from
 * the active network and then registers a callback for networks with internet capability. Each
 * available network is kept in a set, and the live data receives whether that set is non-empty. On
 * stop it unregisters the callback and empties the set. The set is synchronized because the
 * callbacks arrive on a connectivity thread.
 */
package com.calberio.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The device's connectivity.
 */
object NetworkState {

    /**
     * Follows the connectivity while lifecycle is started: networkLiveData holds true when a
     * network with internet access is available.
     */
    class Listen(context: Context, lifecycle: Lifecycle) : LifecycleEventObserver {

        private val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        /**
         * A set, because several networks, such as Wi-Fi and mobile data, can be up at once:
         * losing one while another remains still publishes true.
         */
        private val availableNetworks = HashSet<Network>()

        private val _networkLiveData = MutableLiveData<Boolean>()
        val networkLiveData: LiveData<Boolean> get() = _networkLiveData

        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                synchronized(availableNetworks) { availableNetworks.add(network) }
                // postValue is used because the callback does not run on the main thread, where
                // setValue is required.
                publish()
            }

            override fun onLost(network: Network) {
                synchronized(availableNetworks) { availableNetworks.remove(network) }
                publish()
            }
        }

        init {
            lifecycle.addObserver(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> startListening()
                Lifecycle.Event.ON_STOP -> stopListening()
                else -> Unit
            }
        }

        private fun startListening() {
            // Lifecycle events arrive on the main thread, so setValue works here and gives a value
            // before the first callback.
            _networkLiveData.value = isConnected()
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                callback
            )
        }

        private fun stopListening() {
            connectivityManager.unregisterNetworkCallback(callback)
            // Emptying the set stops networks seen before the stop, whose loss is no longer
            // reported, from counting after the next start.
            synchronized(availableNetworks) { availableNetworks.clear() }
        }

        private fun publish() {
            val connected = synchronized(availableNetworks) { availableNetworks.isNotEmpty() }
            _networkLiveData.postValue(connected)
        }

        @Suppress("DEPRECATION")
        private fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
