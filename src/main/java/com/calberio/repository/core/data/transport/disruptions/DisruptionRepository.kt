package com.calberio.repository.core.data.transport.disruptions

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.transport.DisruptionLinkId
import java.util.Date

/**
 * The disruptions the user has already seen, and those of the user's lines still to notify.
 */
interface DisruptionRepository {

    fun getSeenDisruptions(): Store<Unit, List<String>>

    /**
     * Keyed by line ids; the disruptions already seen are left out.
     */
    val activeNotifiableDisruptions: Store<List<String>, List<DisruptionLinkId>>

    /**
     * endsAt is kept so that the mark can be cleaned once the disruption is over.
     */
    suspend fun markDisruptionAsSeen(id: String, endsAt: Date)

    suspend fun markDisruptionsAsAseen(disruptions: List<Pair<String, Date>>)

    /**
     * Forgets the marks of disruptions that ended before the given time (epoch milliseconds).
     */
    suspend fun clearDisruptionsBefore(before: Long)
}
