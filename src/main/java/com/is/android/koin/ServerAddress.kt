package com.`is`.android.koin

import android.content.Context
import androidx.preference.PreferenceManager
import com.calberio.repository.core.util.getStoredServerAddress

/**
 * The chosen server root (the KEY_ADDRESS_IP_CUSTOM_2 preference, else the default address)
 * followed by the service path, e.g. "InstantCore/v3/".
 */
fun Context.getServerAddress(path: String): String =
    PreferenceManager.getDefaultSharedPreferences(this).getStoredServerAddress(resources) + path
