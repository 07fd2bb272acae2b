package com.`is`.android.views.roadmapv2.timeline.model.footer

import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/**
 * Footer asking whether the road map was useful.
 */
object TimelineFeedbackAdapterItem : TimelineAdapterItem
