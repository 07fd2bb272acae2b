/*
 * Exposes a store for the plan list, a store for plan files keyed by MapFileQuery, and local map
 * deletion per location.
 */
package com.calberio.repository.core.data.transport.networkplans

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.result.Result
import java.io.File

interface NetworkPlanRepository {

    val maps: Store<Unit, Result<List<PlanInfo>>>

    val mapFile: Store<MapFileQuery, Result<File>>

    suspend fun deleteAllMapsLocally(location: String)

}
