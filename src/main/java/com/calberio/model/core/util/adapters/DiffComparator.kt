package com.calberio.model.core.util.adapters

/**
 * Lets list items tell a diffing adapter whether two items are the same entry and whether its
 * content changed.
 */
interface DiffComparator<T> {
    fun isTheSameAs(newItem: T): Boolean

    fun hasTheSameContentAs(newItem: T): Boolean

    /** What changed, for a partial rebind; null rebinds the whole item. */
    fun getChangePayloadFor(item: T): Any? = null
}
