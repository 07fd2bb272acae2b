/*
 * Serves NextDepartureDisplayTimeAdapterItem rows of a delegation adapter with
 * NextDepartureViewHolder, so these rows match the next departures list. hideLineIcon and the
 * interaction are fixed for the delegate and given to every holder it creates.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.views.schedules.nextdepartures.NextDepartureViewHolder
import com.`is`.android.views.schedules.nextdeparturesv2.model.NextDepartureDisplayTimeAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface

/**
 * Rows of the next departures of a line towards a destination display. With hideLineIcon (the
 * screen is already about one line) the line icon is not shown.
 */
class NextDepartureDisplayTimeAdapterDelegate(
    private val inflater: LayoutInflater,
    private val hideLineIcon: Boolean,
    private val interaction: NextDepartureViewHolder.NextDepartureInteraction?
) : AbsListItemAdapterDelegate<NextDepartureDisplayTimeAdapterItem, NextDepartureAdapterInterface, NextDepartureViewHolder>() {

    override fun isForViewType(item: NextDepartureAdapterInterface, items: List<NextDepartureAdapterInterface>, position: Int): Boolean =
        item is NextDepartureDisplayTimeAdapterItem

    /**
     * hideLineIcon goes in as the holder's hideLineName, which hides the line short name text.
     */
    override fun onCreateViewHolder(parent: ViewGroup): NextDepartureViewHolder =
        NextDepartureViewHolder(inflater, parent, hideLineIcon, interaction)

    override fun onBindViewHolder(item: NextDepartureDisplayTimeAdapterItem, viewHolder: NextDepartureViewHolder, payloads: List<Any>) {
        // Passes the item's group and its minutes-or-hours choice; payloads are ignored.
        viewHolder.bindView(item.nextDepartures, item.isDisplayLastMinutes)
    }
}
