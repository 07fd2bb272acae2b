/*
 * Records HOME_SHUTTER_MENU to Mixpanel with no properties, the same event
 * FavoriteScheduleMenuItemClickTrack sends.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events

val FavoriteItemMenuClickTrack = { clickBuilder: TrackBuilder ->
    clickBuilder.mixpanel(Events.HOME_SHUTTER_MENU.value) { }
}
