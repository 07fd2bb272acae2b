package com.`is`.android.views.roadmapv2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Builds a styled text: append parts, then style them; a style covers the parts appended since the
 * previous style call.
 */
class Makeup private constructor() {

    private val builder = SpannableStringBuilder()
    private var segmentStart = 0

    fun append(text: CharSequence?): Makeup {
        text?.let { builder.append(it) }
        return this
    }

    fun color(@ColorInt color: Int): Makeup = span(ForegroundColorSpan(color))

    private fun span(span: Any): Makeup {
        if (builder.length > segmentStart) {
            builder.setSpan(span, segmentStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        segmentStart = builder.length
        return this
    }

    fun apply(): CharSequence = builder

    companion object {
        fun create(): Makeup = Makeup()
    }
}
