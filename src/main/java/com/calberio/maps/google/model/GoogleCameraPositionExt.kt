/*
 * Builds a Google SDK camera position from the app's model by copying target, zoom, tilt and
 * bearing. A null target is passed on as null.
 */
@file:JvmName("GoogleCameraPositionKt")

package com.calberio.maps.google.model

import com.google.android.gms.maps.model.CameraPosition
import com.calberio.maps.google.ext.toGoogle

fun com.calberio.maps.model.CameraPosition.toGoogle(): CameraPosition {
    return CameraPosition(target?.toGoogle(), zoom, tilt, bearing)
}
