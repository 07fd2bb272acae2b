/*
 * Hands DiffUtil's identity, content and payload questions to the items' own DiffComparator
 * methods.
 */
package com.calberio.core.util.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.util.adapters.DiffComparator

/**
 * Diffs items that compare themselves through DiffComparator.
 */
class DiffCallback<T : DiffComparator<T>> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.isTheSameAs(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.hasTheSameContentAs(newItem)

    /**
     * A non-null payload comes back to a row's bindLayout in its payloads list, allowing a partial
     * rebind.
     */
    override fun getChangePayload(oldItem: T, newItem: T): Any? = oldItem.getChangePayloadFor(newItem)
}
