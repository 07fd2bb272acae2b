/*
 * Tags a plus-button click by passing the PLUS_BUTTON event value to the builder's mixpanel call.
 */
package com.`is`.android.views

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

internal object PrimaryActionClickTracker : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.mixpanel(Events.PLUS_BUTTON.value)
    }

}
