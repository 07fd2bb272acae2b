/*
 * Writes one "type" extra that names the plan source for the plans shortcut event.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdktagmanager.trackbuilder.ExtrasBuilder

internal class NetworkMapsShortcutExtras(private val type: PlanInfo.Source) : ((ExtrasBuilder) -> Unit) {
    override fun invoke(extrasBuilder: ExtrasBuilder) {
        // This when is used as a value, so it must cover every PlanInfo.Source; UNKNOWN maps to an
        // empty type.
        val value = when (type) {
            PlanInfo.Source.REGIONAL -> "region"
            PlanInfo.Source.LOCAL -> "local"
            PlanInfo.Source.SCHEMATIC -> "standard"
            PlanInfo.Source.UNKNOWN -> ""
        }
        extrasBuilder.extra("type" to value)
    }
}
