package com.calberio.core.data.view

import com.calberio.model.core.data.place.Poi

/**
 * What a form field built by the view builder shows and what the user entered in it; [fieldId]
 * names the field in the reported values.
 */
sealed class ViewInfo {
    abstract val fieldId: String

    data class LocationPicker(
        override val fieldId: String,
        var poi: Poi? = null,
        var resultValue: String? = null,
    ) : ViewInfo()

    data class Stepper(
        override val fieldId: String,
        val minValue: Int,
        val maxValue: Int,
        var resultValue: Int = minValue,
    ) : ViewInfo()

    data class Switch(
        override val fieldId: String,
        var resultValue: Boolean = false,
    ) : ViewInfo()
}
