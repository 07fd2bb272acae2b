/*
 * Wraps a list of disruption-state rows in a delegation adapter, so that the delegates registered
 * in the manager create and bind each row, and lets callers read a row by position without
 * throwing.
 */
package com.`is`.android.views.disruptions.states

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface

class DisruptionsStatesAdapter(
    delegatesManager: AdapterDelegatesManager<List<DisruptionsStatesAdapterInterface>>,
    items: List<DisruptionsStatesAdapterInterface>,
) : ListDelegationAdapter<List<DisruptionsStatesAdapterInterface>>(delegatesManager) {

    init {
        setItems(items)
    }

    fun getItem(position: Int): DisruptionsStatesAdapterInterface? {
        // This gives null when the list is null or the position is outside 0 until size; for
        // example, position 3 on three items gives null.
        return items?.size?.takeIf { it > position && position >= 0 }?.run { items[position] }
    }
}
