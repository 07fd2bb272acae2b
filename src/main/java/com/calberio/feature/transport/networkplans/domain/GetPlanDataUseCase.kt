/*
 * Loads the file for one plan at a given location by querying the repository's mapFile store on
 * the IO dispatcher. Any Throwable raised by that lookup is returned as Result.Error and is not
 * thrown to the caller.
 */
package com.calberio.feature.transport.networkplans.domain

import com.dropbox.android.external.store4.get
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.networkplans.MapFileQuery
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.calberio.sdk.result.Result
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetPlanDataUseCase(private val repo: NetworkPlanRepository) {

    suspend operator fun invoke(location: String, plan: PlanInfo.Plan): Result<File> {
        return withContext(Dispatchers.IO) {
            try {
                repo.mapFile.get(MapFileQuery(location, plan))
            } catch (e: Throwable) {
                Result.Error(e)
            }
        }
    }
}
