/*
 * Maps the core AvoidStop model to and from its Room row AvoidStopDb by copying id and name by
 * position.
 */
@file:JvmName("AvoidStopDbKt")

package com.calberio.repository.journey.data.dao

import com.calberio.model.core.data.journey.AvoidStop

fun AvoidStop.toAvoidStopDb(): AvoidStopDb =
    AvoidStopDb(
        id,
        name
    )

fun AvoidStopDb.toAvoidStopCore(): AvoidStop =
    AvoidStop(
        id,
        name
    )
