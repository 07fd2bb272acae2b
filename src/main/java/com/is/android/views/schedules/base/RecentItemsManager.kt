/*
 * Keeps the recently viewed lines, stop areas and localities in the local database and merges them
 * into one sectioned list for the schedules screens. Inserts and deletes run as fire-and-forget
 * coroutines, while the queries run on the caller's thread and also prune rows beyond a configured
 * limit. One shared instance comes from getInstance, and the context given on the first call fixes
 * the database and the limit.
 */
package com.`is`.android.views.schedules.base

import android.content.Context

import com.`is`.android.R
import com.`is`.android.data.local.InstantRoom
import com.`is`.android.data.local.db.entities.RecentScheduleLine
import com.`is`.android.data.local.db.entities.RecentScheduleLocality
import com.`is`.android.data.local.db.entities.RecentScheduleStop
import com.`is`.android.domain.network.location.Locality
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.views.schedules.lines.v2.LinesAdapterItem
import com.`is`.android.views.schedules.localities.LocalitiesAdapterItem
import com.`is`.android.views.schedules.stops.v2.StopsAdapterItem

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecentItemsManager(context: Context) {

    companion object {

        @Volatile
        private var instance: RecentItemsManager? = null

        /**
         * Double-checked locking: the volatile field gives a lock-free fast path, and the second
         * null check inside synchronized stops two threads that both saw null from each creating
         * an instance.
         */
        fun getInstance(context: Context): RecentItemsManager {
            return instance ?: synchronized(this) {
                instance ?: RecentItemsManager(context).also { instance = it }
            }
        }
    }

    /**
     * Upper bound per kind of recent entry, read once from resources; getLines, getStops and
     * getLocalities keep this many and delete the rest.
     */
    private val nbOfRecentItems = context.resources.getInteger(R.integer.schedules_number_of_recent_items)

    var db = InstantRoom.getInstance(context)

    // region insert

    fun add(line: Line) = GlobalScope.launch { db.recentLineDao.insert(RecentScheduleLine(line)) }

    /**
     * Like the other add and delete overloads, this launches on GlobalScope and returns the Job
     * without waiting, so a read made right after may not yet see the change; join the Job when
     * order matters.
     */
    fun add(stopArea: StopArea) = GlobalScope.launch { db.recentStopDao.insert(RecentScheduleStop(stopArea)) }

    fun add(locality: Locality) = GlobalScope.launch { db.recentLocalityDao.insert(RecentScheduleLocality(locality)) }

    //endregion insert

    // region delete

    fun delete(line: Line) = GlobalScope.launch { db.recentLineDao.delete(RecentScheduleLine(line)) }

    fun delete(stopArea: StopArea) = GlobalScope.launch { db.recentStopDao.delete(RecentScheduleStop(stopArea)) }

    fun delete(locality: Locality) = GlobalScope.launch { db.recentLocalityDao.delete(RecentScheduleLocality(locality)) }

    //endregion delete

    // region queries

    fun getAll(): List<ScheduleAdapterItem> {
        // Sections come in a fixed order, lines then stops then localities, each preceded by a
        // header item only when it has entries; with no recent entries at all the result is empty.
        val allRecentItems: MutableList<ScheduleAdapterItem> = mutableListOf()

        getLines().let { lines ->
            if (lines.isNotEmpty()) {

                allRecentItems.add(ScheduleAdapterItem(R.id.schedule_item_type_header, R.string.schedules_tab_lines_title))
                // Recent entries get the recent type ids, which LineViewHolder and
                // LocalityViewHolder check before showing their menus.
                allRecentItems.addAll(lines.map { LinesAdapterItem(R.id.schedules_item_type_recent, it.toLine()) })
            }
        }

        getStops().let { stops ->
            if (stops.isNotEmpty()) {

                allRecentItems.add(ScheduleAdapterItem(R.id.schedule_item_type_header, R.string.schedules_tab_stops_title))
                allRecentItems.addAll(stops.map { StopsAdapterItem(R.id.stops_item_type_recent, it.toStopArea()) })
            }
        }

        getLocalities().let { localities ->
            if (localities.isNotEmpty()) {

                allRecentItems.add(ScheduleAdapterItem(R.id.schedule_item_type_header, R.string.schedules_tab_localities_title))
                allRecentItems.addAll(localities.map { LocalitiesAdapterItem(R.id.localities_item_type_recent, it.toLocality()) })
            }
        }

        return allRecentItems
    }

    fun getLines(): List<RecentScheduleLine> {
        val recentLines: MutableList<RecentScheduleLine> = mutableListOf()
        // Example: with a limit of 5 and 7 stored rows, the first 5 in DAO order are returned and
        // the other 2 are deleted, so every read also trims the table; these DAO calls run on the
        // calling thread.
        val iterator = db.recentLineDao.getAll()
        recentLines.addAll(iterator.take(nbOfRecentItems))
        iterator.drop(nbOfRecentItems).let { remaining ->
            if (remaining.isNotEmpty()) db.recentLineDao.deleteAll(remaining)
        }
        return recentLines
    }

    fun getStops(): List<RecentScheduleStop> {
        val recentStops: MutableList<RecentScheduleStop> = mutableListOf()
        // Same take-and-trim rule as getLines, applied to stop areas.
        val iterator = db.recentStopDao.getAll()
        recentStops.addAll(iterator.take(nbOfRecentItems))
        iterator.drop(nbOfRecentItems).let { remaining ->
            if (remaining.isNotEmpty()) db.recentStopDao.deleteAll(remaining)
        }
        return recentStops
    }

    fun getLocalities(): List<RecentScheduleLocality> {
        val recentLocalities: MutableList<RecentScheduleLocality> = mutableListOf()
        // Same take-and-trim rule as getLines, applied to localities.
        val iterator = db.recentLocalityDao.getAll()
        recentLocalities.addAll(iterator.take(nbOfRecentItems))
        iterator.drop(nbOfRecentItems).let { remaining ->
            if (remaining.isNotEmpty()) db.recentLocalityDao.deleteAll(remaining)
        }
        return recentLocalities
    }

    //endregion queries
}
