/*
 * Base for hub list items with an id, plus the action types an item may trigger when clicked.
 */
package com.calberio.core.feature.rocket

import com.calberio.model.core.util.adapters.DiffComparator

sealed class RocketHubItem : DiffComparator<RocketHubItem> {

    abstract val id: String

    abstract class Action{
        abstract val tag: String?
    }

    interface Clickable {
        val action: Action?
    }
}
