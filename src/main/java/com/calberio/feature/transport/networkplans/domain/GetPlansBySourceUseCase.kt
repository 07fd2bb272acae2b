/*
 * Declares the contract for streaming network plans by source, and converts a PlanInfo into a
 * GroupItem that carries its name, its code and rebuilt plan values.
 */
package com.calberio.feature.transport.networkplans.domain

import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.result.Result
import kotlinx.coroutines.flow.Flow

interface GetPlansBySourceUseCase {
  fun stream(source: PlanInfo.Source): Flow<Result<List<NetworkPlan>>>
}

/**
 * Each Plan takes its network code from the parent PlanInfo as parentCode, and keeps lastModifiedAt.
 */
fun PlanInfo.toGroupItem(): NetworkPlan.GroupItem {
    // Plans keep the order of maps. An empty maps list gives a group with no plans, which the
    // flattening in the name-filtered stream turns into no items.
    return NetworkPlan.GroupItem(
        name = name,
        code = code,
        maps = maps.map { plan ->
            Plan(
                url = plan.url,
                label = plan.label,
                lastModifiedAt = plan.lastModifiedAt,
                sizeInMb = plan.sizeInMb,
                savedFileName = plan.savedFileName,
                parentCode = code
            )
        }
    )
}
