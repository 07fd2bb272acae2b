package com.`is`.android.tools

import com.`is`.android.domain.network.location.line.Line
import java.text.Normalizer

object StringTools {

    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    /**
     * The text without its accents, same length: "Gare de l'Est" for "Gàre de l'Ést".
     */
    @JvmStatic
    fun normalize(value: String): String =
        Normalizer.normalize(value, Normalizer.Form.NFD).replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")

    /**
     * The mobility facilities of the line, null when it gives none.
     */
    @JvmStatic
    fun getAccessibilityInfoAsText(line: Line): String? {
        val facility = line.mobilityfacility ?: return null
        return listOfNotNull(
            facility.suitableforwheelchairs?.let { "Wheelchairs: $it" },
            "Audio information".takeIf { facility.hasAudioInformation() },
            "Visual information".takeIf { facility.hasVisualInformation() }
        ).joinToString(" - ").takeIf { it.isNotEmpty() }
    }
}
