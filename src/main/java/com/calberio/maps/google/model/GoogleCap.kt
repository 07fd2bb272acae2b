/*
 * Maps the app's round and butt line caps onto new Google SDK cap objects. Any other Cap subtype
 * throws IllegalStateException.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.Cap
import com.calberio.maps.model.ButtCap
import com.calberio.maps.model.RoundCap

fun com.calberio.maps.model.Cap.toGoogle(): Cap {
    return when (this) {
        is RoundCap -> com.google.android.gms.maps.model.RoundCap()
        is ButtCap -> com.google.android.gms.maps.model.ButtCap()
        else -> error("Unknown Cap : $this")
    }
}
