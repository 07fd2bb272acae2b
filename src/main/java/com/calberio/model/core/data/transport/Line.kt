package com.calberio.model.core.data.transport

import com.calberio.model.core.data.network.AppNetwork

/**
 * A public transport line. Colours are hex strings without '#'.
 */
data class Line(
    val operatorId: String?,
    val id: String,
    val sName: String,
    val lName: String?,
    val imageTimestamp: String?,
    val imageName: String?,
    val mode: Modes,
    val subNetwork: SubNetwork?,
    val color: String,
    val textColor: String?,
    val scheduleSearchModes: List<String>,
    val favoriteModes: List<String>,
    val codes: List<Code>,
    val hasTwitter: Boolean,
    val operator: AppNetwork.Operator? = null,
)
