/*
 * Tells DiffUtil which network plan rows stay the same row across list updates and when such a row
 * needs rebinding.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.recyclerview.widget.DiffUtil
import com.calberio.feature.transport.networkplans.domain.NetworkPlan

/**
 * Groups are the same row by name and code, plans by url.
 */
class NetworkPlansItemDiff : DiffUtil.ItemCallback<NetworkPlan>() {
    /**
     * Rows of different kinds are different objects and never match; NoResult is a single object,
     * so it always matches itself.
     */
    override fun areItemsTheSame(oldItem: NetworkPlan, newItem: NetworkPlan): Boolean = when {
        oldItem is NetworkPlan.GroupItem && newItem is NetworkPlan.GroupItem ->
            oldItem.name == newItem.name && oldItem.code == newItem.code
        oldItem is NetworkPlan.PlanItem && newItem is NetworkPlan.PlanItem -> oldItem.plan.url == newItem.plan.url
        else -> oldItem === newItem
    }

    /**
     * Data class equality compares every property, so a PlanItem whose isDownloading flips is the
     * same row with new contents and gets rebound.
     */
    override fun areContentsTheSame(oldItem: NetworkPlan, newItem: NetworkPlan): Boolean = oldItem == newItem
}
