/*
 * Selects category rows: true only when the ListItem is a CategoryItem or a subtype of it.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem

internal object CategoryMatcher: Function1<ListItem, Boolean> {
    override fun invoke(item: ListItem): Boolean = item is CategoryItem
}
