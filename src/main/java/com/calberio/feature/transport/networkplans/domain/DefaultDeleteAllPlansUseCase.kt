/*
 * Wipes all stored network plans in three steps: it clears the repository's plan store, then has
 * the repository delete the maps found under the downloader's file location, then removes the
 * directory saved under a preference key. The second and third steps are skipped when their path
 * is null.
 */
package com.calberio.feature.transport.networkplans.domain

import android.content.Context
import android.content.SharedPreferences
import com.calberio.feature.interop.transport.DeleteAllPlansUseCase
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import java.io.File

internal class DefaultDeleteAllPlansUseCase(
    private val applicationContext: Context,
    private val repository: NetworkPlanRepository,
    private val preferences: SharedPreferences
) : DeleteAllPlansUseCase {

    override suspend operator fun invoke() {
        repository.maps.clearAll()
        MapDownloaderService
            .getFileLocation(applicationContext)
            ?.absolutePath
            ?.let { repository.deleteAllMapsLocally(it) }
        preferences.getString("network_plan_directory", null)?.let { directory ->
            val file = File(directory)
            // If nothing exists at the saved path, or only a plain file does, the path is left
            // untouched.
            if (file.exists() && file.isDirectory) {
                file.deleteRecursively()
            }
        }
    }
}
