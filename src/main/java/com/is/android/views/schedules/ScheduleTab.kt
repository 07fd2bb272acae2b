/*
 * Gives each schedule screen tab a title string resource and an optional icon resource, and
 * rebuilds a tab from an upper-case name through fromString. Lines is an open class, so the
 * generic lines tab and the four mode objects share one type that also carries a transport mode.
 */
package com.`is`.android.views.schedules

import com.calberio.core.data.transport.getDrawable
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.R

sealed class ScheduleTab(open val title: Int, open val icon: Int?) {
    object Fav : ScheduleTab(R.string.favorite, R.drawable.ic_star_black_32dp)
    /**
     * The default constructor leaves mode null and uses the generic lines title and icon, while
     * each nested object passes its own mode, title and icon.
     */
    open class Lines(val mode: Modes? = null, override val title: Int = R.string.schedules_tab_lines_title, override val icon: Int? = R.drawable.ic_lines) : ScheduleTab(title, icon) {
        object Rer : Lines(Modes.TRAIN_RAPIDTRANSIT, R.string.stif_rapidtransit_line, R.drawable.ic_train_rer_reduced)
        object Metro : Lines(Modes.METRO, R.string.stif_metro_line, Modes.METRO.getDrawable())
        object Tram : Lines(Modes.TRAMWAY, R.string.stif_tramway_line, Modes.TRAMWAY.getDrawable())
        object Bus : Lines(Modes.BUS, R.string.stif_bus_line, Modes.BUS.getDrawable())
    }
    object Stops : ScheduleTab(R.string.stops, R.drawable.ic_stop_point_schedule_around)
    object Train : ScheduleTab(R.string.schedules_tab_title_train, R.drawable.ic_mode_train)
    object Flight : ScheduleTab(R.string.flights, R.drawable.ic_mode_flight)
    object MultiSearchStopAreaLineCity : ScheduleTab(R.string.schedules, R.drawable.ic_multi_map_around)

    companion object {
        /**
         * "LINES" makes a new Lines instance on each call, and Lines has no equals override, so
         * two such results are never equal to each other. Any name not listed throws
         * IllegalArgumentException.
         */
        fun fromString(name: String): ScheduleTab = when (name) {
            "FAV" -> Fav
            "LINES" -> Lines()
            "RER" -> Lines.Rer
            "METRO" -> Lines.Metro
            "TRAM" -> Lines.Tram
            "BUS" -> Lines.Bus
            "STOPS" -> Stops
            "TRAIN" -> Train
            "FLIGHT" -> Flight
            "MULTISEARCH_STOPAREA_LINE_CITY" -> MultiSearchStopAreaLineCity
            else -> throw IllegalArgumentException("Schedule tab Fragment type [$name] unknown")
        }
    }
}
