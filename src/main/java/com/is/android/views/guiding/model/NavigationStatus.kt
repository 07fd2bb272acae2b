package com.`is`.android.views.guiding.model

/**
 * State of a turn-by-turn guidance.
 */
enum class NavigationStatus {
    READY,
    STARTED,
    IN_PROGRESS,
    PAUSED,
    OFF_TRACK,
    STOPPED,
    FINISHED,
    UNAVAILABLE
}
