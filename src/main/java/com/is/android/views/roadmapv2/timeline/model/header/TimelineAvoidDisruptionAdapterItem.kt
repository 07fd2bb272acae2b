package com.`is`.android.views.roadmapv2.timeline.model.header

import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/**
 * Header offering to search again avoiding the disruptions met on the journey.
 */
object TimelineAvoidDisruptionAdapterItem : TimelineAdapterItem
