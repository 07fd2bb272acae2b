/*
 * Parses border-style strings into the shapes used for mode icons; matching ignores case and
 * accepts underscore or hyphen spellings.
 */
package com.calberio.core.data.transport

enum class BorderType {
    Circle,
    Rectangle,
    RoundedRectangle,
    Squircle,
    BorderHorizontal,
    None;

    companion object {
        fun fromString(value: String): BorderType {
            // Unknown values fall back to Circle rather than throwing.
            return when (value.lowercase()) {
                "circle" -> Circle
                "rectangle" -> Rectangle
                "round_rectangle", "round-rectangle" -> RoundedRectangle
                "squircle" -> Squircle
                "border_horizontal", "border-horizontal" -> BorderHorizontal
                "none" -> None
                else -> Circle
            }
        }
    }
}
