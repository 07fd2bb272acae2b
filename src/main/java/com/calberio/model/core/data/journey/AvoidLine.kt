package com.calberio.model.core.data.journey

/** A line the user asked trip searches to avoid. Colours are hex strings without '#'. */
data class AvoidLine(
    val id: String,
    val operatorId: String?,
    val name: String,
    val imageTimestamp: String?,
    val imageName: String?,
    val mode: String,
    val lineColor: String,
    val lineTextColor: String,
)
