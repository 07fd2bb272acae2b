/*
 * Groups geofences with an initial-trigger bit mask, built through a chainable builder.
 */
package com.calberio.location.geofence.model

/**
 * The default 5 is INITIAL_TRIGGER_ENTER (1) plus INITIAL_TRIGGER_DWELL (4).
 */
class GeofencingRequest(
    val initialTrigger: Int = 5, // ENTER or DWELL
    val geofences: List<Geofence> = mutableListOf()
) {


    data class Builder(
        internal var initialTrigger: Int = 5, // ENTER or DWELL
        internal var geofences: MutableList<Geofence> = mutableListOf()
    ) {

        fun setInitialTrigger(initialTrigger: Int) = apply {
            this.initialTrigger = initialTrigger
        }

        fun addGeofences(geofences: List<Geofence>) = apply {
            this.geofences.addAll(geofences)
        }

        fun addGeofence(geofence: Geofence) = apply {
            this.geofences.add(geofence)
        }

        /**
         * The builder's own list is passed without copying, so geofences added to this builder
         * after build also appear in the returned request.
         */
        fun build() = GeofencingRequest(initialTrigger, geofences)
    }

    companion object {
        const val INITIAL_TRIGGER_ENTER = 1
        const val INITIAL_TRIGGER_EXIT = 2
        const val INITIAL_TRIGGER_DWELL = 4
    }
}
