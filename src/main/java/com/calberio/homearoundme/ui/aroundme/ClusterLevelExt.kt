package com.calberio.homearoundme.ui.aroundme

import com.calberio.repository.proximity.data.model.ClusterLevel

/**
 * The zoom, in percent, from which the level draws its markers, small or full.
 */
internal fun ClusterLevel.minZoomValue(): Int = minOf(smallRange.first, fullRange.first)
