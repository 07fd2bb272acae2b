/*
 * Singleton tracking callback that passes the AROUND_ME_CROSS event value to the builder's
 * mixpanel call.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

object BackPressedCrossDefaultTrack : (TrackBuilder) -> Unit {

    override fun invoke(it: TrackBuilder) {
        // No configuration block is passed here, unlike BackPressedCrossTrack, which sends the
        // same event.
        it.mixpanel(Events.AROUND_ME_CROSS.value)
    }
}
