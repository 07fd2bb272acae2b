/*
 * Turns one model stroke pattern element into the matching Google dash, dot or gap.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.PatternItem

/**
 * Maps by type code; an unknown code throws IllegalStateException.
 */
internal fun com.calberio.maps.model.PatternItem.toGoogle(): PatternItem {
    return when (type) {
        // A missing length gives a zero-length dash; the gap below does the same.
        com.calberio.maps.model.PatternItem.TYPE_DASH -> Dash(patternLength ?: 0f)
        // A dot takes no length, so patternLength is ignored here.
        com.calberio.maps.model.PatternItem.TYPE_DOT -> Dot()
        com.calberio.maps.model.PatternItem.TYPE_GAP -> Gap(patternLength ?: 0f)
        else -> error("Unknown PatternItem type : $type")
    }
}
