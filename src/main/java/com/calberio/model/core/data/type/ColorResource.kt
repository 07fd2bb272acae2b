/*
 * Holds a color as either a color resource id or a hex-style string, and resolves it to an ARGB
 * int against a Context. Each constructor sets exactly one of the two fields and leaves the other
 * null.
 */
package com.calberio.model.core.data.type

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class ColorResource {
    val colorStr: String?

    val colorRes: Int?

    constructor(colorStr: String) {
        this.colorStr = colorStr
        this.colorRes = null
    }

    constructor(@ColorRes colorRes: Int) {
        this.colorStr = null
        this.colorRes = colorRes
    }

    /**
     * A resource id wins when present. Otherwise the string is parsed, with "#" prefixed when
     * missing, so "FF0000" and "#FF0000" resolve to the same color.
     */
    fun getColor(context: Context): Int = if (colorRes != null) {
        ContextCompat.getColor(context, colorRes)
    } else {
        try {
            if (colorStr?.startsWith("#") == true) {
                Color.parseColor(colorStr)
            } else {
                Color.parseColor("#$colorStr")
            }
        } catch (e: Exception) {
            // Any unparseable string yields black rather than throwing to the caller.
            Color.BLACK
        }
    }
}
