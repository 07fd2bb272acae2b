/*
 * Lets a delegation adapter show NextDepartureDirectAdapterItem rows. The adapter asks
 * isForViewType about each item, builds a NextDepartureDirectHolder with the shared inflater for
 * matching rows, and hands each matching item to the holder's bindView.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface

/**
 * Rows of direct schedules (from a stop area to another).
 */
class NextDepartureDirectAdapterDelegate(
    private val inflater: LayoutInflater
) : AbsListItemAdapterDelegate<NextDepartureDirectAdapterItem, NextDepartureAdapterInterface, NextDepartureDirectHolder>() {

    override fun isForViewType(item: NextDepartureAdapterInterface, items: List<NextDepartureAdapterInterface>, position: Int): Boolean =
        item is NextDepartureDirectAdapterItem

    override fun onCreateViewHolder(parent: ViewGroup): NextDepartureDirectHolder = NextDepartureDirectHolder(inflater, parent)

    override fun onBindViewHolder(item: NextDepartureDirectAdapterItem, viewHolder: NextDepartureDirectHolder, payloads: List<Any>) {
        // Payloads are not read, so a partial update binds the whole item again.
        viewHolder.bindView(item)
    }
}
