package com.calberio.core.data.preferences

import com.calberio.model.core.data.transport.Modes
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Static access to [PreferenceModes] for code that is not injected.
 */
object PreferenceModesHelper : KoinComponent {
    private val preferenceModes: PreferenceModes by inject()

    fun getExcludedModeList(): List<Modes> = preferenceModes.excludedModeList

    fun getExcludedModes(): List<Modes> = preferenceModes.excludedModes
}
