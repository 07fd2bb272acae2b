package com.calberio.model.core.data.transport

/**
 * What a journey leg uses: a transport mode, a point of interest, or a plain step.
 */
sealed class Transport {
    object Step : Transport()

    data class Mode(val mode: Modes) : Transport()

    data class Poi(val poi: com.calberio.model.core.data.transport.Poi) : Transport()

    fun innerEquals(mode: Modes): Boolean = this is Mode && this.mode == mode

    companion object {
        private const val STEP = "STEP"

        /** Modes are tried first, then pois; null when the value is neither. */
        fun from(value: String): Transport? =
            Modes.fromEnumNullable(value)?.let { Mode(it) }
                ?: com.calberio.model.core.data.transport.Poi.from(value)?.let { Poi(it) }
                ?: Step.takeIf { value == STEP }
    }
}
