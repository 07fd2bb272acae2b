/*
 * Converts the core AvoidLine and AvoidStop models into the matching AvoidItem subtypes by copying
 * fields one to one.
 */
@file:JvmName("AvoidItemKt")

package com.calberio.route.data.journey.model

import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.transport.Modes

fun AvoidLine.toAvoidLineItem(): AvoidItem.AvoidLine {
    return AvoidItem.AvoidLine(
        id = id,
        operatorId = operatorId,
        name = name,
        imageTimestamp = imageTimestamp,
        imageName = imageName,
        mode = Modes.fromEnumNullable(mode)!!,
        lineColor = lineColor,
        lineTextColor = lineTextColor
    )
}

fun AvoidStop.toAvoidStopItem(): AvoidItem.AvoidStop {
    return AvoidItem.AvoidStop(id, name)
}
