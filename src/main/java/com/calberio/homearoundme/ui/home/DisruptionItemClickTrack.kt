/*
 * Lambda that takes a TrackBuilder and records the HOME_MAP_NEWS Mixpanel event with no
 * properties.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

val DisruptionItemClickTrack = { clickBuilder: TrackBuilder ->
    clickBuilder.mixpanel(Events.HOME_MAP_NEWS.value) { }

}
