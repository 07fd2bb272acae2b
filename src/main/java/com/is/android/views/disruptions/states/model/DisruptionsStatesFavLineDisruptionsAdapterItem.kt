package com.`is`.android.views.disruptions.states.model

import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.network.location.line.Line

/**
 * A favorite line with its disruptions. While isRefreshingDisruptions the disruptions are not
 * shown; isTimeFilterCurrent tells whether they are the current or the future ones.
 */
data class DisruptionsStatesFavLineDisruptionsAdapterItem(
    val line: Line,
    val disruptions: List<LinesDisruption>,
    val isTimeFilterCurrent: Boolean,
    val isRefreshingDisruptions: Boolean
) : DisruptionsStatesAdapterInterface
