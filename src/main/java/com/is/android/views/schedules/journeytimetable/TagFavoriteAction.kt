package com.`is`.android.views.schedules.journeytimetable

import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.domain.network.location.line.Line

/**
 * A stop of a line put in or taken out of the favorites: state tells which.
 */
internal class FavoriteStopTag(val line: Line, val stopPointName: String?, val state: Boolean)

/**
 * The mixpanel event of a favorite stop, with the line, the stop and the new state as extras.
 */
internal class TagFavoriteAction(val parent: FavoriteStopTag) : (MixpanelTrackBuilder) -> Unit {
    override fun invoke(builder: MixpanelTrackBuilder) {
        builder.extras(TagFavoriteExtras(this))
    }
}

internal fun tagFavoriteExtras(line: Line, stopPointName: String?, state: Boolean) =
    TagFavoriteExtras(TagFavoriteAction(FavoriteStopTag(line, stopPointName, state)))
