/*
 * Stores network plan records in the transport database and keeps the matching PDF files in a
 * caller-given directory. getNetworkMaps streams the stored records, grouped back into PlanInfo
 * values. write replaces every record but keeps each link's last saved timestamp. savePlanBytes
 * writes a file, records its timestamp, then removes the file from the previous save. loadPlan
 * finds a saved file again. Save, load and delete all build names through filenameFor, so a
 * record's lastSavedTimestamp must name the file that is actually on disk.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.calberio.log.Timber
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class LocalNetworkPlanDataSource constructor(
    private val database: TransportDatabase
) {

    companion object {
        /**
         * Hashes the URL, plus "?ts=<timestamp>" when one is given, so each timestamp gets its own
         * file. For example ("u", 5) hashes "u?ts=5" and ("u", null) hashes "u". The name is 32
         * hex characters plus ".pdf".
         */
        fun filenameFor(planUrl: String, planTimestamp: Long?): String {
            val key = "$planUrl${planTimestamp?.let { "?ts=$it" } ?: ""}"
            return MessageDigest.getInstance("MD5").run {
                update(key.toByteArray())
                digest().joinToString("") { "%02x".format(it) } + ".pdf"
            }
        }
    }

    fun getNetworkMaps(): Flow<Result<List<PlanInfo>>> {
        return database.networkPlanDao().allStream()
            .map { list ->
                val data = list.groupBy { it.source }.map { it.value.groupBy { it2 -> it2.categoryCode }.map { it2 -> it2.value }.filter { it2 -> it2.isNotEmpty() } }.flatten().map { planEntityList->
                    planEntityList.toPlanInfo(PlanInfo.Source.fromIgnoreCase(planEntityList.first().source!!), planEntityList.first().categoryLabel, planEntityList.first().categoryCode)
                }.toList()
                Result.Success(data)
            }.flowOn(Dispatchers.IO)
    }

    suspend fun write(maps: List<PlanInfo>) = withContext(Dispatchers.IO) {
        // Read before the transaction clears the table, so saved timestamps can be carried over to
        // the new rows.
        val oldData = database.networkPlanDao().all()
        database.runInTransaction {
            database.networkPlanDao().deleteAll()
            // Each new entity takes the lastSavedTimestamp of the last old row with the same link
            // and a non-null timestamp, or null if there is none.
            maps.flatMap { it.toPlanEntityList() }.forEach { newElem ->
                database.networkPlanDao()
                    .insert(newElem.copy(lastSavedTimestamp = oldData.lastOrNull { it.link == newElem.link && it.lastSavedTimestamp != null }?.lastSavedTimestamp))
            }
        }

    }

    /**
     * Deletes the rows one by one inside a single transaction and leaves the plan files on disk.
     */
    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        database.runInTransaction {
            database.networkPlanDao().all().forEach {
                database.networkPlanDao().delete(it)
            }
        }
    }

    /**
     * Returns when the path is missing or is not a directory; a failed recursive delete is tried
     * once more.
     */
    suspend fun deleteAllFiles(location: String) = withContext(Dispatchers.IO) {
        File(location).run {
            if(!this.exists() || !this.isDirectory) return@withContext
            else {
                val deleted = this.deleteRecursively()
                if(!deleted) this.deleteRecursively()
            }
        }
    }

    private fun getFileForPlan(location: String, planUrl: String, planTimestamp: Long?) = File("$location/${filenameFor(planUrl, planTimestamp)}")

    suspend fun savePlanBytes(location: String, planUrl: String, planTimestamp: Long?, bytes: ByteArray) = coroutineScope {
        withContext(Dispatchers.IO) {
            Timber.i("Trying to figure out if we should delete something")

            // Read before updateLastSaved, so it still holds the old timestamp that names the file
            // to remove.
            val networkPlanEntity = database.networkPlanDao()[planUrl]
            Timber.i("Attempting to save plans")
            getFileForPlan(location, planUrl, planTimestamp).apply {
                if (planTimestamp != null ) {
                    if(!this.exists()) {
                        this.createNewFile()
                    }
                    this.writeBytes(bytes)
                } else {
                    if(!this.exists()) {
                        this.createNewFile()
                    }
                    this.writeBytes(bytes)
                }
                // A null timestamp is stored as 0, so a stored 0 is read back as null when the
                // previous file is looked up for deletion.
                database.networkPlanDao().updateLastSaved(planUrl, planTimestamp ?: 0)
            }.run {
                Timber.i("Deleting old saved file if needed")
                // Keep the file just written when the previous save used the same timestamp
                networkPlanEntity?.lastSavedTimestamp?.let { timestamp->
                    val previous = timestamp.takeIf { it != 0L }
                    // A stored 5 with a new 7 deletes the file for timestamp 5, while a stored 0
                    // with a new null keeps the file, because both name the same file.
                    if (previous != planTimestamp) getFileForPlan(location, planUrl, previous).delete()
                }
            }
        }
    }

    /**
     * Reads only the file system: returns the file if it exists, otherwise an Error wrapping
     * NoDataException.
     */
    fun loadPlan(location: String, planUrl: String, planTimestamp: Long?): Result<File> {
        Timber.i("Trying to find $location/$planUrl?ts=$planTimestamp")
        return (if(planTimestamp == null) getFileForPlan(location, planUrl, planTimestamp) else getFileForPlan(location, planUrl, planTimestamp)
            .takeIf { it.exists() } ?: getFileForPlan(location, planUrl, planTimestamp))
            .takeIf { it.exists() }
            ?.let {   file->
                Timber.i("We do, actually.")
                Result.Success(file) }
            ?: run {
                Timber.i("Don't have it")
                Result.Error(NoDataException("File was never loaded"))
            }
    }
}
