/*
 * Describes a source-tagged collection of plans, each with a URL, a label and optional file
 * metadata.
 */
package com.calberio.model.core.data.plans

data class PlanInfo(
    val source: Source,
    val name: String?,
    val code: Int?,
    val maps: List<Plan>,
) {
    data class Plan(
        val url: String,
        val label: String,
        val lastModifiedAt: Long? = null,
        val sizeInMb: Double? = null,
        val savedFileName: String? = null
    )

    enum class Source {
        LOCAL,
        REGIONAL,
        SCHEMATIC,
        UNKNOWN;

        companion object {
            /**
             * Matches names ignoring case; throws NoSuchElementException if nothing matches, never
             * falling back to UNKNOWN.
             */
            fun fromIgnoreCase(source: String) =
                values().first { it.name.equals(source, true) }
        }
    }
}
