/*
 * Builds the sub-networks board from flat lists of lines and disruptions. Favorite rows come
 * first, from the shared favoriteLinesItems, fed only with the disruptions that touch a favorite
 * line. Then a title follows, then one row per sub-network in the given order. Each sub-network
 * row carries its lines that a disruption touches and the count of those disruptions. Lines are
 * matched to sub-networks by subNetwork id, and to disruptions by line id.
 */
package com.`is`.android.views.disruptions.states.factory

import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.network.SubNetwork
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesSubNetworkDisruptionAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesSubNetworkSectionAdapterItem

/**
 * Builds the rows of the sub-networks board: the user's favorite lines hit by a disruption, then
 * each sub-network with its disrupted lines.
 */
class DisruptionsSubNetworkBoardStatesAdapterItemFactory {

    fun getSubNetworksDisruptions(
        subNetworks: List<SubNetwork>,
        lines: List<Line>,
        disruptions: List<LinesDisruption>,
        favLines: List<IFavoriteLine<*>>?,
        isCurrent: Boolean
    ): List<DisruptionsStatesAdapterInterface> {
        // A null favLines yields no favorite disruptions, so no favorite row is built.
        val favDisruptions = disruptions.filter { disruption ->
            favLines?.any { favLine -> disruption.lines.any { it.id == favLine.id } } ?: false
        }
        val items = mutableListOf<DisruptionsStatesAdapterInterface>()
        items += favoriteLinesItems(favLines, lines.associateBy { it.id }, favDisruptions, isCurrent, withUndisrupted = false)

        // The title is added only when at least one sub-network follows it.
        if (subNetworks.isNotEmpty()) {
            items += DisruptionsStatesSubNetworkSectionAdapterItem(ISApp.appContext.getString(R.string.disruptions_tab_subnetworks))
        }
        subNetworks.forEach { subNetwork ->
            val subNetworkLines = lines.filter { it.subNetwork?.id == subNetwork.id }
            // A disruption spanning two sub-networks is counted in each. For example, one
            // disruption on line A (sub-network 1) and line B (sub-network 2) gives both
            // sub-networks a count of 1.
            val subNetworkDisruptions = disruptions.filter { disruption ->
                disruption.lines.any { line -> subNetworkLines.any { it.id == line.id } }
            }
            val disruptedLines = subNetworkLines.filter { line ->
                subNetworkDisruptions.any { disruption -> disruption.lines.any { it.id == line.id } }
            }
            // Every sub-network gets a row, even with no disrupted line; it then has an empty list
            // and a count of 0.
            items += DisruptionsStatesSubNetworkDisruptionAdapterItem(subNetwork, disruptedLines, subNetworkDisruptions.size)
        }
        return items
    }
}
