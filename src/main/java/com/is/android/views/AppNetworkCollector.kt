/*
 * Applies each emitted network: stores it as current, makes its time zone the JVM default, and on
 * the first emission only calls finishLoadingNetwork with the manager's id.
 */
package com.`is`.android.views

import com.calberio.model.core.data.network.AppNetwork
import java.util.TimeZone
import kotlinx.coroutines.flow.FlowCollector

class AppNetworkCollector(private val model: MainActivityViewModel) : FlowCollector<AppNetwork> {

    private var index = 0
    override suspend fun emit(value: AppNetwork) {
        // Post-increment, so the first emission sees 0; a negative value means the Int counter has
        // wrapped past its maximum.
        val current = index++
        if (current < 0) throw ArithmeticException("Index overflow has happened")
        // save network
        model.appNetworkManager.updateCurrentNetwork(value)
        // set default timezone
        TimeZone.setDefault(TimeZone.getTimeZone(value.timeZone))

        // first run, trigger loading
        if (current == 0) {
            model.finishLoadingNetwork(model.appNetworkManager.id)
        }
    }
}
