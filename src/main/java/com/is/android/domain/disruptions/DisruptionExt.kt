/*
 * Maps a disruption's category and criticity to a drawable resource and a priority through
 * DisruptionHelper.
 */
package com.`is`.android.domain.disruptions

import com.calberio.core.data.view.DisruptionHelper

fun Disruption.getDrawable(): Int = DisruptionHelper.getDrawableRes(category, criticity)
fun DisruptionInfo.getDrawable(): Int = DisruptionHelper.getDrawableRes(category, criticity)

fun Disruption.getPriority(): Int = DisruptionHelper.getPriority(category, criticity)
