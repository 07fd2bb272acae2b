package com.`is`.android.views.guiding.data

import com.`is`.android.views.guiding.GuidingJourney

/**
 * Holds the journey the road map handed to the guiding screen.
 */
class GuidingRepository {

    @Volatile
    private var guidingJourney: GuidingJourney? = null

    fun saveGuiding(guidingJourney: GuidingJourney) {
        this.guidingJourney = guidingJourney
    }

    fun getGuiding(): GuidingJourney? = guidingJourney

    fun clearGuiding() {
        guidingJourney = null
    }
}
