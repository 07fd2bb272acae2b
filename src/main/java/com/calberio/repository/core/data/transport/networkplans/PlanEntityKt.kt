/*
 * Converts in both directions between stored PlanEntity rows and the PlanInfo model. Reading rows
 * back takes the category name and code as arguments, because each row's own category fields are
 * not read. Writing copies the PlanInfo's source, name and code onto every row.
 */
@file:JvmName("PlanEntityKt")

package com.calberio.repository.core.data.transport.networkplans

import com.calberio.model.core.data.plans.PlanInfo

internal fun List<PlanEntity>.toPlanInfo(
    source: PlanInfo.Source,
    name: String?,
    code: Int?
): PlanInfo {
    val maps = map { it.toPlan() }
    return PlanInfo(source, name, code, maps)
}

internal fun PlanEntity.toPlan(): PlanInfo.Plan {
    val url = this.link
    val size = this.sizeInMb
    val lastModifiedAt = this.lastModifiedAt
    val label = this.label
    // Only rows with a saved timestamp get a local filename; a null timestamp leaves it null.
    val localPlanFilename = this.lastSavedTimestamp?.let {
        // a zero timestamp is passed on as null
        LocalNetworkPlanDataSource.filenameFor(url, it.takeIf { it != 0L })
    }
    return PlanInfo.Plan(url, label, lastModifiedAt, size, localPlanFilename)
}

internal fun PlanInfo.toPlanEntityList(): List<PlanEntity> {
    return this.maps.map {
        val sizeInMb = it.sizeInMb
        val lastModifiedTimestamp = it.lastModifiedAt
        val label = it.label
        val source = this.source.toString()
        val link = it.url
        val code = this.code
        val name = this.name
        // lastSavedTimestamp is left null here, so calling toPlan on these rows yields no local
        // filename.
        PlanEntity(
            id = 0,
            label = label,
            link = link,
            lastModifiedAt = lastModifiedTimestamp,
            sizeInMb = sizeInMb,
            source = source,
            categoryLabel = name,
            categoryCode = code
        )
    }
}
