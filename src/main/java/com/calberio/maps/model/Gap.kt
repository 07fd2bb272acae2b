/*
 * Pattern item of type 2; PatternItem gets max(length, 0f), so -3f passes 0f while length stays
 * -3f.
 */
package com.calberio.maps.model

import kotlin.math.max

data class Gap(val length: Float) : PatternItem(2, max(length, 0f))
