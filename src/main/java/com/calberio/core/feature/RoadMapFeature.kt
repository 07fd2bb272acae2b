package com.calberio.core.feature

import com.calberio.core.util.Feature

/**
 * The road map of a chosen journey, with its steps on a timeline.
 */
object RoadMapFeature : Feature.FeatureInfo {
    override val name = "roadmap"
    override val preferenceName = "pref_feature_roadmap"
    override val koinModule: String? = null
}
