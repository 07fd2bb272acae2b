package com.`is`.android.views.roadmapv2.timeline

/**
 * UI states of the timeline rows (expanded panels...), kept by adapter position and key so they
 * survive view holder recycling.
 */
class TimelineStates {

    private val states = mutableMapOf<Int, MutableMap<String, Any>>()

    fun storeState(adapterPos: Int, key: String, value: Any) {
        states.getOrPut(adapterPos) { mutableMapOf() }[key] = value
    }

    fun getStateBoolean(adapterPos: Int, key: String, defaultValue: Boolean): Boolean =
        states[adapterPos]?.get(key) as? Boolean ?: defaultValue

    /**
     * Flips the stored value; defaultValue stands for the value when none is stored yet.
     */
    fun toggleStateBoolean(adapterPos: Int, key: String, defaultValue: Boolean) {
        storeState(adapterPos, key, !getStateBoolean(adapterPos, key, defaultValue))
    }
}
