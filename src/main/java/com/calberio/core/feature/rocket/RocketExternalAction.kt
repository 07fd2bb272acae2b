package com.calberio.core.feature.rocket

/**
 * What the rocket (the quick actions hub) asks of the screen that hosts it.
 */
interface RocketExternalAction {
    fun closeRocket()
}
