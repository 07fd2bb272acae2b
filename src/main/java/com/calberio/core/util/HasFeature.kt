package com.calberio.core.util

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.core.context.GlobalContext

private const val FEATURE_OFF = 0
private const val FEATURE_BY_PREFERENCE = 1
private const val FEATURE_ON = 2

/**
 * True when the feature is switched on and part of the application. The switch is the int field
 * of the feature's name in the application's BuildConfig: 0 off, 1 by the feature's preference,
 * 2 on; a feature the BuildConfig does not name is on. With checkNetwork, the current transport
 * network can also switch the feature off through an int option of the same name set to 0.
 */
fun Context.hasFeature(feature: Feature.FeatureInfo, checkNetwork: Boolean = true): Boolean {
    val switchedOn = when (getAppBuildConfigInt(this, feature.name, FEATURE_ON)) {
        FEATURE_OFF -> false
        FEATURE_BY_PREFERENCE -> PreferenceManager.getDefaultSharedPreferences(this).getBoolean(feature.preferenceName, false)
        FEATURE_ON -> true
        else -> false
    }
    if (!switchedOn) return false

    val present = feature.koinModule?.let { isClassPresent(it) } ?: true
    if (!present) return false

    return !checkNetwork || isEnabledByNetwork(feature)
}

@JvmName("hasFeatureOf")
fun hasFeature(context: Context, feature: Feature.FeatureInfo, checkNetwork: Boolean = true): Boolean =
    context.hasFeature(feature, checkNetwork)

private fun isEnabledByNetwork(feature: Feature.FeatureInfo): Boolean =
    try {
        GlobalContext.getOrNull()?.getOrNull<AppNetworkManager>()?.network?.options
            ?.filterIsInstance<AppNetwork.Option.IntOption>()
            ?.firstOrNull { it.id == feature.name }
            ?.let { it.value != 0 }
            ?: true
    } catch (e: Exception) {
        // The network is not known yet: nothing switches the feature off.
        Timber.d(e)
        true
    }
