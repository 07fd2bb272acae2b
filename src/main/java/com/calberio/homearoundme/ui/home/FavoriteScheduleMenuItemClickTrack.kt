/*
 * Records HOME_SHUTTER_MENU to Mixpanel with no properties, the same event
 * FavoriteItemMenuClickTrack sends.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

val FavoriteScheduleMenuItemClickTrack = { clickBuilder: TrackBuilder ->
    clickBuilder.mixpanel(Events.HOME_SHUTTER_MENU.value) { }
}
