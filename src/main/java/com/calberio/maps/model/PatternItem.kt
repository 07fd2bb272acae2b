package com.calberio.maps.model

/**
 * One element of a stroke pattern. Type codes: 0 dash, 1 dot, 2 gap; the length is in pixels and
 * is null for a dot.
 */
abstract class PatternItem(val type: Int, val patternLength: Float?) {

    companion object {
        const val TYPE_DASH = 0
        const val TYPE_DOT = 1
        const val TYPE_GAP = 2
    }
}
