/*
 * Lists the tabs the traffic info screen can show, each a singleton holding the string resource of
 * its title, and maps a configured name to one of them.
 */
package com.`is`.android.views.disruptions

import androidx.annotation.StringRes
import com.`is`.android.R

/**
 * A tab of the traffic info screen, with its title.
 */
sealed class DisruptionTab(@StringRes open val title: Int) {
    object General : DisruptionTab(R.string.disruptions_tab_general)
    object Line : DisruptionTab(R.string.disruptions_tab_lines)
    object Board : DisruptionTab(R.string.disruptions_tab_board)
    /**
     * This and the next tab share the lines title with Line, so these tabs show the same title.
     */
    object BoardsLines : DisruptionTab(R.string.disruptions_tab_lines)
    object BoardsLinesDisruptionsOnly : DisruptionTab(R.string.disruptions_tab_lines)
    object BoardsSubnetworks : DisruptionTab(R.string.disruptions_tab_subnetworks)

    /**
     * Names are the upper snake case of the object names; for example, BOARDS_SUBNETWORKS gives
     * BoardsSubnetworks.
     */
    companion object {
        /**
         * Matching is exact; any other name throws IllegalArgumentException.
         */
        fun fromString(name: String): DisruptionTab = when (name) {
            "GENERAL" -> General
            "LINE" -> Line
            "BOARD" -> Board
            "BOARDS_LINES" -> BoardsLines
            "BOARDS_LINES_DISRUPTIONS_ONLY" -> BoardsLinesDisruptionsOnly
            "BOARDS_SUBNETWORKS" -> BoardsSubnetworks
            else -> throw IllegalArgumentException("Disruption tab Fragment type [$name] unknown")
        }
    }
}
