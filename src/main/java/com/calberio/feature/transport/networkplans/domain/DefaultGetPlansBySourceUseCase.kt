/*
 * Turns the repository's cached plan stream into a list of NetworkPlan items for one source. Each
 * emission keeps only the plans whose source matches and converts them to group items. When
 * exactly one group is left, it is replaced by its maps as plan items. Loading emits an empty
 * success, while errors and no-new-data emissions emit a single NoResult entry.
 */
package com.calberio.feature.transport.networkplans.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.repository.core.data.transport.networkplans.NetworkPlanRepository
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrElse
import com.calberio.sdk.result.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class DefaultGetPlansBySourceUseCase(
    private val repo: NetworkPlanRepository
) : GetPlansBySourceUseCase {

    override fun stream(source: PlanInfo.Source): Flow<Result<List<NetworkPlan>>> {
        // With refresh set to true, the cached value is served and a fresh fetch also runs, so the
        // flow can emit more than once.
        return repo.maps.stream(StoreRequest.cached(Unit, true))
            .map { result ->
                when (result) {
                    is StoreResponse.Data -> {
                        result
                            .value
                            .map { performFilter(it, source) }
                            .map { it.map { plan -> plan.toGroupItem() } }
                            .let {
                                // A single group is shown directly as its plans
                                if (it.getOrElse { emptyList() }.size == 1 && it !is Result.Error) {
                                    // For example, one group that holds three maps yields three
                                    // PlanItem entries. first() cannot fail here, because the size
                                    // was checked to be exactly one.
                                    it.map { correct -> correct.first().maps.map { m -> NetworkPlan.PlanItem(m) } }
                                } else {
                                    it
                                }
                            }
                    }
                    // ignore loading and errors data
                    is StoreResponse.Loading -> Result.Success(emptyList<NetworkPlan>())
                    is StoreResponse.NoNewData,
                    is StoreResponse.Error -> Result.Success(listOf(NetworkPlan.NoResult))
                }
            }
    }

    private fun performFilter(it: List<PlanInfo>, source: PlanInfo.Source): List<PlanInfo> {
        return it
            .filter { plan -> plan.source == source }
    }
}
