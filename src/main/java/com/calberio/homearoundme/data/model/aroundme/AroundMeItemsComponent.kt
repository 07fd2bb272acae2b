/*
 * Pairs the around-me list items with the map shapes of the same component; both default to empty
 * lists.
 */
package com.calberio.homearoundme.data.model.aroundme

import com.calberio.repository.proximity.data.model.Shape

data class AroundMeItemsComponent(
    val list: List<AroundMeItem> = emptyList(),
    val shapes: List<Shape> = emptyList()
)
