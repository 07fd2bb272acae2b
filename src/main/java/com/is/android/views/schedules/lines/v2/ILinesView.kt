package com.`is`.android.views.schedules.lines.v2

import com.calberio.model.core.data.transport.Modes
import com.`is`.android.domain.network.location.line.Line

/**
 * What the lines presenter shows.
 */
interface ILinesView {
    fun showLines(lines: List<Line>)

    fun showLoading()

    /**
     * Nothing typed yet: the search hint and recent lines.
     */
    fun showEmptySearch()

    /**
     * A search that matches no line.
     */
    fun showEmptySearchResults()

    fun showError(errorImageRes: Int?, errorTextRes: Int?)

    fun getSelectedMode(): Modes?
}
