package com.`is`.android.domain.usecases

import com.calberio.core.data.preferences.PreferenceModesHelper
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.data.settings.SettingsJourneyModeOptions

/**
 * The network's modes the user can turn on or off for trip searches, public transport first; a
 * mode is enabled unless the user excluded it.
 */
class GetSettingsModesTripOptionsUseCase(private val appNetworkManager: AppNetworkManager) {

    operator fun invoke(): SettingsJourneyModeOptions {
        val excludedModes = PreferenceModesHelper.getExcludedModes()
        val (publicModes, otherModes) = appNetworkManager.network.modes
            .distinct()
            .map { SettingsJourneyModeOptions.ModeOption(mode = it, enabled = it !in excludedModes) }
            .partition { it.mode in Modes.PUBLIC_TRANSPORT_MODES }
        return SettingsJourneyModeOptions(publicModes, otherModes)
    }
}
