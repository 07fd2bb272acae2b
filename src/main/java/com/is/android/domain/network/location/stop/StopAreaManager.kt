package com.`is`.android.domain.network.location.stop

/**
 * The stop areas of the network met by the application, by id.
 */
class StopAreaManager {

    private val stopAreas = mutableMapOf<String, StopArea>()

    @Synchronized
    fun addStopArea(stopArea: StopArea) {
        stopArea.id?.let { stopAreas[it] = stopArea }
    }

    @Synchronized
    fun getStopArea(id: String?): StopArea? = id?.let { stopAreas[it] }
}
