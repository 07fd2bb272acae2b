package com.`is`.android.views.guiding.utils

import android.content.res.Resources
import androidx.annotation.StringRes
import com.calberio.core.data.transport.getModeName
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.Step

/**
 * Resolves a string resource from the step's mode, then loads and capitalizes it; a null step
 * yields R.string.empty.
 */
fun Step?.getGuidingStepStatus(res: Resources): String {
    // Branches run in order: the isPT check on mode.mode precedes the equality checks, and
    // unmatched modes fall back to getModeName, or R.string.empty when that is null.
    @StringRes val title: Int = when {
        this == null -> R.string.empty
        Modes.isPT(this.mode.mode) -> R.string.guiding_step_info_get_off_to_station
        this.mode == Modes.WALK -> R.string.guiding_step_info_walk
        this.mode == Modes.CAR -> R.string.guiding_step_info_drive
        // BIKE, PBIKE and BIKESHARINGSTATION share one text.
        this.mode == Modes.BIKE -> R.string.guiding_step_info_bike
        this.mode == Modes.PBIKE -> R.string.guiding_step_info_bike
        this.mode == Modes.BIKESHARINGSTATION -> R.string.guiding_step_info_bike
        else -> this.mode.getModeName() ?: R.string.empty
    }

    // capitalize() upper-cases only the first character.
    return res.getString(title).capitalize()
}
