/*
 * Adds the selected itinerary's mode as the RI category extra to a Mixpanel tracking event.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.extras

private class TabSelectedExtras(private val itinerary: RouteTabs.Itinerary) : (MixpanelTrackBuilder) -> Unit {
    override fun invoke(builder: MixpanelTrackBuilder) {
        // The result of the extras block replaces the builder's current extras.
        builder.extras = builder.extras {
            extra(Events.RI_CATEGORY.value to itinerary.mode)
        }
    }
}
