/*
 * Maps AvoidLine and AvoidStop models to their Db rows for saving, and returns stored rows as Db
 * types. Deletes go by id, and nothing is cached, so each property read runs a new query.
 */
package com.calberio.repository.journey.data

import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.repository.journey.data.dao.AvoidLineDb
import com.calberio.repository.journey.data.dao.AvoidStopDb
import com.calberio.repository.journey.data.dao.JourneyDatabase
import com.calberio.repository.journey.data.dao.toAvoidLineDb
import com.calberio.repository.journey.data.dao.toAvoidStopDb

/**
 * The lines and stops the user asked trip searches to avoid. Every call reads or writes the
 * database on the caller's thread.
 */
class AvoidJourneyDataSource(private val database: JourneyDatabase) {

    /**
     * Each access queries again, so the result reflects every save and delete made before it.
     */
    val allAvoidedLines: List<AvoidLineDb>
        get() = database.avoidLineDao().getAll()

    val allAvoidedStops: List<AvoidStopDb>
        get() = database.avoidStopDao().getAll()

    /**
     * A line already stored under the same key is replaced, not duplicated.
     */
    fun saveAvoidLine(avoidLine: AvoidLine) = database.avoidLineDao().insert(avoidLine.toAvoidLineDb())

    /**
     * An id with no matching row deletes nothing.
     */
    fun deleteAvoidedLine(id: String) = database.avoidLineDao().delete(id)

    fun insertAvoidedStop(avoidStop: AvoidStop) = database.avoidStopDao().insert(avoidStop.toAvoidStopDb())

    fun deleteAvoidedStop(id: String) = database.avoidStopDao().delete(id)
}
