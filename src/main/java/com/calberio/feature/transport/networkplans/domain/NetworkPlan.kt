package com.calberio.feature.transport.networkplans.domain

/**
 * Rows of the network plans list: a group of plans, one plan, or the placeholder shown when there
 * is none.
 */
sealed class NetworkPlan {

    object NoResult : NetworkPlan()

    data class GroupItem(
        val name: String?,
        val code: Int?,
        val maps: List<Plan>
    ) : NetworkPlan()

    /**
     * isDownloading is true while the plan file is being fetched.
     */
    data class PlanItem(
        val plan: Plan,
        val isDownloading: Boolean = false
    ) : NetworkPlan()
}
