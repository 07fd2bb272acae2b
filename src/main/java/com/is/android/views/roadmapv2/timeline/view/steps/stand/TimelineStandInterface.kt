package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import java.io.Serializable

/**
 * A place a step stops at (bike sharing station, park) that other places can replace. It travels
 * in the extras of the alternatives picker, hence Serializable.
 */
interface TimelineStandInterface : Serializable {

    val title: String?

    val priceInfo: String?

    /**
     * The places that can be picked instead, null when there are none.
     */
    val standAlternatives: List<TimelineStandInterface>?

    val type: String?
}
