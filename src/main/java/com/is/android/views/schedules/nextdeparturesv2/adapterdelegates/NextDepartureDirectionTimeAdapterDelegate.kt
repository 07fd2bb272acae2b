/*
 * Handles NextDepartureDirectionTimeAdapterItem rows of a delegation adapter. Matching items get a
 * NextDepartureDirectionTimeHolder, built with the shared inflater and click interaction, and are
 * bound through its bindView.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface

/**
 * Rows of the departure times of a direction.
 */
class NextDepartureDirectionTimeAdapterDelegate(
    private val inflater: LayoutInflater,
    private val interaction: NextDepartureDirectionTimeItemInteraction?
) : AbsListItemAdapterDelegate<NextDepartureDirectionTimeAdapterItem, NextDepartureAdapterInterface, NextDepartureDirectionTimeHolder>() {

    override fun isForViewType(item: NextDepartureAdapterInterface, items: List<NextDepartureAdapterInterface>, position: Int): Boolean =
        item is NextDepartureDirectionTimeAdapterItem

    /**
     * Every holder gets the same interaction, which may be null.
     */
    override fun onCreateViewHolder(parent: ViewGroup): NextDepartureDirectionTimeHolder =
        NextDepartureDirectionTimeHolder(inflater, parent, interaction)

    override fun onBindViewHolder(item: NextDepartureDirectionTimeAdapterItem, viewHolder: NextDepartureDirectionTimeHolder, payloads: List<Any>) {
        // Payloads are ignored, and each bind passes the whole item.
        viewHolder.bindView(item)
    }
}
