/*
 * Matches a list entry for big-card rendering purely by its type, CardItem.Big, whatever its
 * position.
 */
package com.`is`.android.views.rocket.ui

import com.calberio.core.feature.rocket.CardItem

internal object CardBigIsItemPredicate : Function3<Any?, List<Any?>, Int, Boolean> {
    override fun invoke(item: Any?, items: List<Any?>, position: Int): Boolean {
        return item is CardItem.Big
    }

}
