package com.`is`.android.views.disruptions.boards

/**
 * Which disruptions a board shows: those in progress or those to come.
 */
enum class DisruptionsMode {
    CURRENT,
    FUTURE
}
