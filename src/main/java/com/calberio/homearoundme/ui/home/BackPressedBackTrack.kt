/*
 * Singleton tracking callback that passes the AROUND_ME_BACK event value to the builder's mixpanel
 * call with an empty block.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

object BackPressedBackTrack : (TrackBuilder) -> Unit {

    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.AROUND_ME_BACK.value) {}
    }
}
