/*
 * Wraps a BIDao in suspend calls that read the top tags with their contents, delete tags by id,
 * and store a tag with its events, each run on Dispatchers.IO. Each public method catches any
 * exception, logs it with Timber, and returns it as a Result.Error holding a NetworkCallException.
 * That error carries the method's own message, unless the exception is a socket timeout, a refused
 * connection or an unknown host, in which case it carries the localized not-connected string read
 * through Koin's global Context.
 */
package com.calberio.repository.bicollector.datasources

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.bicollector.data.BIContent
import com.calberio.model.bicollector.data.BITag
import com.calberio.repository.bicollector.data.BIDao
import com.calberio.repository.bicollector.models.BIContentEntity
import com.calberio.repository.bicollector.models.BITagEntity
import com.calberio.repository.bicollector.models.BITagWithContentEntity
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

class BiLocalDataSource(private val dao: BIDao) {

    suspend fun getAll(limit: Int): Result<List<BITagWithContentEntity>> {
        // The default message is kept in a var so the catch block can replace it; with limit 20 it
        // reads "Failed to retrieve top 20 tags".
        var customStringErrorResolution = "Failed to retrieve top $limit tags"
        return try {
            executeGetAll(limit)
        } catch (e: Exception) {
            Timber.w(e)
            // Only these three exception types switch to the localized string; every other
            // exception keeps the default text.
            if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
                customStringErrorResolution =
                    GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            }
            Result.Error(NetworkCallException(customStringErrorResolution, e))
        }
    }

    /**
     * Runs the DAO query on the IO dispatcher; any exception it throws comes back here and lands
     * in getAll's catch.
     */
    private suspend fun executeGetAll(limit: Int) = withContext(Dispatchers.IO) {
        Result.Success(dao.getAll(limit))
    }

    suspend fun deleteBITag(tags: List<BITagWithContentEntity>): Result<Unit> {
        var customStringErrorResolution = "Failed to delete tags with ids $tags"
        return try {
            executeDelete(tags)
        } catch (e: Exception) {
            Timber.w(e)
            if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
                customStringErrorResolution =
                    GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            }
            Result.Error(NetworkCallException(customStringErrorResolution, e))
        }
    }

    private suspend fun executeDelete(tags: List<BITagWithContentEntity>) =
        withContext(Dispatchers.IO) {
            // Only the ids of each entry's biTag reach the DAO, so the whole batch is removed in
            // one deleteAll call.
            dao.deleteAll(tags.map { it.biTag.biTagId })
            Result.success(Unit)
        }

    suspend fun save(biTag: BITag): Result<Unit> {
        var customStringErrorResolution = "Failed to save $biTag"
        return try {
            executeDelete(biTag)
        } catch (e: Exception) {
            Timber.w(e)
            if (e is SocketTimeoutException || e is ConnectException || e is UnknownHostException) {
                customStringErrorResolution =
                    GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            }
            Result.Error(NetworkCallException(customStringErrorResolution, e))
        }
    }

    // Inserts the tag, then its events as contents linked to the new tag id
    private suspend fun executeDelete(biTag: BITag) = withContext(Dispatchers.IO) {
        // The id returned by this insert is the key every content row refers to, so the tag must
        // be stored before its contents.
        val tagEntityId = dao.insertBITagEntity(BITagEntity(tag = biTag.tag))
        insertBIContent(tagEntityId, biTag.events)
        Result.success(Unit)
    }

    private fun insertBIContent(biTagId: Long, biContents: List<BIContent>) {
        // All contents go in through a single insert call; an empty events list passes an empty
        // list to insert.
        dao.insert(biContents.map {
            BIContentEntity(
                biTagId = biTagId,
                key = it.key,
                value = it.value
            )
        })
    }

}
