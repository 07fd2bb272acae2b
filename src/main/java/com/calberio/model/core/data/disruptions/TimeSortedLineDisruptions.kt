/*
 * Splits line disruptions into current and future lists held in one immutable value.
 */
package com.calberio.model.core.data.disruptions

data class TimeSortedLineDisruptions(
    val futureDisruptions: List<LineDisruption>,
    val currentDisruptions: List<LineDisruption>
) {
    /**
     * Builds a new list on each access, with current entries first and then future ones, keeping
     * any duplicates.
     */
    val all:List<LineDisruption>
        get() = currentDisruptions + futureDisruptions
}
