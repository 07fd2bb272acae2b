/*
 * Converts a network plans API response into a PlanInfo tagged with the given source, turning each
 * map entry into a Plan; entries that throw during conversion are logged and dropped.
 */
@file:JvmName("NetworkPlanResponseKt")

package com.calberio.repository.core.data.transport.networkplans

import com.calberio.log.Timber
import com.calberio.model.core.data.plans.PlanInfo

internal fun NetworkPlanResponse.toPlanInfo(source: PlanInfo.Source): PlanInfo {
    val name = this.name
    val code = this.code
    val maps = this.maps.mapNotNull { s ->
        // to avoid failure of the whole list, catch exception and return null.
        try {
            s.toPlan()
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }
    return PlanInfo(source, name, code, maps)
}


/**
 * Link and label must be non-null; a null throws at the !!, which toPlanInfo catches so that only
 * this entry is skipped.
 */
internal fun SinglePlanResponse.toPlan(): PlanInfo.Plan {
    return PlanInfo.Plan(
        url = this.link!!,
        label = this.label!!,
        lastModifiedAt = this.timestamp,
        sizeInMb = this.sizeInMb
    )
}
