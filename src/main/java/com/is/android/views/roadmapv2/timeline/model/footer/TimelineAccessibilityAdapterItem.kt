package com.`is`.android.views.roadmapv2.timeline.model.footer

import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/**
 * Accessibility footer; isJourneyHasBus tells whether a bus is taken on the journey.
 */
data class TimelineAccessibilityAdapterItem(val isJourneyHasBus: Boolean) : TimelineAdapterItem
