/*
 * Builds a construction area from a point, keeping only its id and position.
 */
@file:JvmName("ConstructionAreaKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.point.Point

internal fun Point.ConstructionArea.toConstructionArea() = ConstructionArea(id = id, latLng = latLng)
