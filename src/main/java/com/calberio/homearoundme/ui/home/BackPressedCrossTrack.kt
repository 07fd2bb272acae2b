/*
 * Singleton tracking callback sending the AROUND_ME_CROSS event value to mixpanel with an empty
 * configuration block.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

object BackPressedCrossTrack : (TrackBuilder) -> Unit {

    override fun invoke(it: TrackBuilder) {
        it.mixpanel(Events.AROUND_ME_CROSS.value) {}
    }
}
