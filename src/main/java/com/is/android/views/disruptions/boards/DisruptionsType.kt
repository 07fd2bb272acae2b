package com.`is`.android.views.disruptions.boards

/**
 * The kind of disruption board, each read from its own server board.
 */
enum class DisruptionsType {
    BOARD,
    BOARDS_LINES,
    BOARDS_LINES_DISRUPTIONS_ONLY,
    BOARDS_SUBNETWORKS
}
