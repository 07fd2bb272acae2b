/*
 * Represents avoidable lines and stops as a sealed hierarchy, each subtype with two comparisons.
 * isTheSameAs matches only items of the same subtype with equal ids. hasTheSameContentAs requires
 * the same subtype and full data-class equality.
 */
package com.calberio.route.data.journey.model

import com.calberio.model.core.data.transport.Modes

sealed class AvoidItem {
    abstract fun isTheSameAs(newItem: AvoidItem): Boolean
    abstract fun hasTheSameContentAs(newItem: AvoidItem): Boolean

    data class AvoidLine(
        val id: String,
        val operatorId: String?,
        val name: String,
        val imageTimestamp: String?,
        val imageName: String?,
        val mode: Modes,
        val lineColor: String,
        val lineTextColor: String,
    ) : AvoidItem() {
        override fun isTheSameAs(newItem: AvoidItem): Boolean {
            // Items of different subtypes never match, even when their ids are equal.
            return newItem is AvoidLine && this.id == newItem.id
        }

        override fun hasTheSameContentAs(newItem: AvoidItem): Boolean {
            // Data-class equality compares all eight constructor properties, so a changed colour
            // gives false while isTheSameAs stays true.
            return newItem is AvoidLine && this == newItem
        }
    }

    data class AvoidStop(
        val id: String,
        val name: String
    ) : AvoidItem() {
        override fun isTheSameAs(newItem: AvoidItem): Boolean {
            return newItem is AvoidStop && this.id == newItem.id
        }

        override fun hasTheSameContentAs(newItem: AvoidItem): Boolean {
            return newItem is AvoidStop && this == newItem
        }
    }
}
