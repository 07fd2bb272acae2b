/*
 * Lambda that takes a TrackBuilder and records the HOME_SHUTTER_FAV_WORK Mixpanel event with no
 * properties.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

val FavoriteItemClickWorkTrack = { clickBuilder: TrackBuilder ->
    clickBuilder.mixpanel(Events.HOME_SHUTTER_FAV_WORK.value) { }
}
