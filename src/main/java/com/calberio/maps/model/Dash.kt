/*
 * Pattern item of type 0; PatternItem gets max(length, 0f), so -3f passes 0f while length stays
 * -3f.
 */
package com.calberio.maps.model

import kotlin.math.max

data class Dash(val length: Float) : PatternItem(0, max(length, 0f))
