/*
 * Converts between the core AvoidLine model and its Room row AvoidLineDb in both directions. The
 * file name given to JvmName is the facade class that Java callers use.
 */
@file:JvmName("AvoidLineDbKt")

package com.calberio.repository.journey.data.dao

import com.calberio.model.core.data.journey.AvoidLine

/**
 * Arguments are passed by position, so reordering AvoidLineDb's String parameters would swap
 * values without a compile error.
 */
fun AvoidLine.toAvoidLineDb(): AvoidLineDb =
    AvoidLineDb(
        id,
        operatorId,
        name,
        imageTimestamp,
        imageName,
        mode,
        lineColor,
        lineTextColor
    )

fun AvoidLineDb.toAvoidLineCore(): AvoidLine =
    AvoidLine(
        id,
        operatorId,
        name,
        imageTimestamp,
        imageName,
        mode,
        lineColor,
        lineTextColor
    )
