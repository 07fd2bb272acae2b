package com.calberio.core.data.transport

// Parameters describing how a mode icon is drawn with its border.
internal data class DrawableCall(
    val icon: Int,
    val borderType: BorderType?,
    val borderColorOverride: Int?,
    val applyColor: Boolean,
    val color: Int,
    val bearAngle: Int?,
)
