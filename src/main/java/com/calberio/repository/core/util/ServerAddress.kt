/*
 * Reads the server address saved under a fixed preference key, and uses the default address string
 * resource when no value is stored.
 */
package com.calberio.repository.core.util

import android.content.SharedPreferences
import android.content.res.Resources
import com.calberio.repository.core.R

fun SharedPreferences.getStoredServerAddress(resources: Resources): String {
    val defaultAddress = resources.getString(R.string.server_address_default)
    val storedAddress = getString("KEY_ADDRESS_IP_CUSTOM_2", defaultAddress)
    // The elvis operator covers the nullable return type of getString, so the caller always gets a
    // non-null address.
    return storedAddress ?: defaultAddress
}
