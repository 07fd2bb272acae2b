/*
 * Streams the repository's cached network plan list, keeps the entries that match one source and
 * name, and flattens each match into one item per plan. Store errors and no-new-data responses
 * emit a single NoResult, while loading emits an empty list, so collectors always get a Result.
 */
package com.calberio.feature.transport.networkplans.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.calberio.sdk.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPlansBySourceAndNameUseCase(private val repo: NetworkPlanRepository) {

    /**
     * Matching is exact string equality on name combined with equality on source, so a null name
     * keeps only entries whose name is also null.
     */
    internal fun performFilter(
        list: List<PlanInfo>,
        source: PlanInfo.Source,
        name: String?
    ): List<PlanInfo> {
        return list
            .filter { it.name == name && it.source == source }
    }

    /**
     * Asks for the cached value without forcing a refresh.
     */
    fun stream(
        source: PlanInfo.Source,
        name: String?,
    ): Flow<Result<List<NetworkPlan>>> =
        repo.maps
            .stream(StoreRequest.cached(Unit, refresh = false))
            .map { response ->
                when (response) {
                    is StoreResponse.Data -> {
                        // An error held inside store data passes through unchanged. For example,
                        // two matching entries holding 2 and 3 plans become five PlanItem values,
                        // in list order.
                        when (val state = response.value) {
                            is Result.Error -> state
                            is Result.Success -> Result.Success(
                                performFilter(state.data, source, name)
                                    .map { planInfo -> planInfo.toGroupItem() }
                                    .flatMap { groupItem ->
                                        groupItem.maps.map { plan ->
                                            NetworkPlan.PlanItem(plan = plan)
                                        }
                                    }
                            )
                        }
                    }

                    is StoreResponse.Error -> Result.Success(listOf(NetworkPlan.NoResult))
                    is StoreResponse.Loading -> Result.Success(listOf())
                    is StoreResponse.NoNewData -> Result.Success(listOf(NetworkPlan.NoResult))
                }
            }

}
