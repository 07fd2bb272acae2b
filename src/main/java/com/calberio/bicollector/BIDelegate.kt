/*
 * Collects analytics tags for BI and schedules a background worker, while forwarding the rest of
 * the SDKTagDelegate contract to DefaultSDKTagDelegate. Both scheduling and tracking first check
 * hasBI. Construction enqueues one named periodic CoroutineBIWorker. track turns tags into a BITag
 * and passes it to SendTagsBIUseCase on an IO coroutine.
 */
package com.calberio.bicollector

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.calberio.bicollector.extensions.hasBI
import com.calberio.bicollector.usecases.SendTagsBIUseCase
import com.calberio.bicollector.worker.CoroutineBIWorker
import com.calberio.log.Timber
import com.calberio.model.bicollector.data.BIContent
import com.calberio.model.bicollector.data.BITag
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BIDelegate(
    val context: Context,
    val sendTagsBILocal: SendTagsBIUseCase,
    val defaultSDKTagDelegate: DefaultSDKTagDelegate,
    private val networkManager: AppNetworkManager,
) : SDKTagDelegate {

    /**
     * Scheduled work only runs while the device has a connected network.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED).build()

    init {
        // The option is read once here, so enabling it later does not schedule work from this
        // instance.
        if (networkManager.hasBI()) {
            val request = PeriodicWorkRequestBuilder<CoroutineBIWorker>(
                repeatInterval = 15,
                repeatIntervalTimeUnit = TimeUnit.MINUTES
            ).setConstraints(constraints).build()
            // KEEP under a fixed name leaves an already enqueued schedule in place instead of
            // restarting its 15-minute interval.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "CoroutineBIWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    /**
     * The option is rechecked on every call, and type is not part of the stored tag.
     */
    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        if (networkManager.hasBI()) {
            // Because each call launches in a new scope, track returns before the tag is stored.
            CoroutineScope(Dispatchers.IO).launch {
                val tag = BITag(event, tags.map {
                    // The template turns every value into text, so Int 3 becomes "3" and null
                    // becomes "null".
                    BIContent(it.key, "${it.value}")
                })
                Timber.d("Storing tag for BI $tag")
                sendTagsBILocal(tag)
            }
        }
    }

    override fun getCustomParams(withInterval: Boolean): List<ISTag<*>> {
        return defaultSDKTagDelegate.getCustomParams(withInterval)
    }

    override fun getUserProperties(): Map<String, Any?> = defaultSDKTagDelegate.getUserProperties()

    override fun initDebug(context: Context, enable: Boolean) {
        defaultSDKTagDelegate.initDebug(context, enable)
    }

    override fun getMode(mapped: String?): String? {
        return defaultSDKTagDelegate.getMode(mapped)
    }

    override fun updateUserProperties(value: Map<String, Any?>) {
        defaultSDKTagDelegate.updateUserProperties(value)
    }
}
