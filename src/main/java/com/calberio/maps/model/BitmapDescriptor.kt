/*
 * Holds an optional bitmap or vector resource id; either or both may be null.
 */
package com.calberio.maps.model

import android.graphics.Bitmap

class BitmapDescriptor(val bitmap: Bitmap? = null, val vectorResId: Int? = null)
