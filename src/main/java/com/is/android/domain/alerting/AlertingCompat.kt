/*
 * Lets Java and callback-based code drive the alerting subscriber without coroutines. Each method
 * launches AlertingManager's suspend call on a main-thread scope and reports back through the
 * given lambdas. The manager is fetched from AlertingManager.instance on every access, and the
 * context is taken from Koin the first time it is read.
 */
package com.`is`.android.domain.alerting

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.log.Timber
import com.`is`.android.Parameters
import com.`is`.android.domain.network.NetworkIds
import com.`is`.android.domain.network.location.line.Line
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Callback front of AlertingManager for callers outside coroutines. Callbacks run on the main
 * thread.
 */
object AlertingCompat : KoinComponent {

    private val context: Context by inject()
    private val manager: AlertingManager
        get() = AlertingManager.instance
    /**
     * SupervisorJob keeps one failed request from cancelling the others launched on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Line alerts are offered when the network has alerting, or STIF traffic monitoring.
     */
    @JvmStatic
    fun hasAlertingOrStifMonitoringEnabledForLines(): Boolean =
        Parameters.hasAlerting(context) || NetworkIds.isStif()

    fun getSubscriberId(): String? = manager.subscriberId

    fun hasSubscribed(): Boolean = manager.hasSubscribed()

    /**
     * Reads the default preferences directly instead of going through the manager; a stored empty
     * id counts as not subscribed.
     */
    fun hasSubscribed(context: Context): Boolean =
        !PreferenceManager.getDefaultSharedPreferences(context)
            .getString(AlertingManager.PREF_SUBSCRIBER_ID, null).isNullOrEmpty()

    fun updateSubscriber(token: String) {
        scope.launch {
            // Failures are only logged, and the caller gets no result.
            runCatching { manager.updateSubscriber(token) }.onFailure { Timber.w(it) }
        }
    }

    /**
     * Reads the subscriptions, creating the subscriber when needed, then calls onDone whether that
     * worked or not.
     */
    fun getSubscriptionsOrInitSubscriber(onDone: () -> Unit) {
        scope.launch {
            // onDone runs after either a success or a logged failure, so a waiting screen can
            // continue in both cases.
            runCatching { manager.getSubscriptionsOrAddSubscriber() }.onFailure { Timber.w(it) }
            onDone()
        }
    }

    fun deleteSubscriber(onSubscriberDeletionSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        scope.launch {
            // onError receives whatever the manager throws, for example the IOException built from
            // the server's error status.
            runCatching { manager.deleteSubscriber() }
                .onSuccess { onSubscriberDeletionSuccess() }
                .onFailure(onError)
        }
    }

    /**
     * With subscriberId null, the manager uses the stored id, or creates a subscriber first when
     * there is none.
     */
    fun addSubscriptionForLine(
        line: Line,
        subscriberId: String? = null,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        scope.launch {
            runCatching { manager.addSubscription(line.id, subscriberId) }
                .onSuccess { onSuccess() }
                .onFailure(onFailure)
        }
    }

    /**
     * With no id given and none stored, onFailure receives a SubscriberNotFoundException.
     */
    fun removeSubscriptionForLineId(
        lineId: String,
        subscriberId: String? = null,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        scope.launch {
            runCatching { manager.removeSubscription(lineId, subscriberId) }
                .onSuccess { onSuccess() }
                .onFailure(onFailure)
        }
    }
}
