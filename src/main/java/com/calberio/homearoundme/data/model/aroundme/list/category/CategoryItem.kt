package com.calberio.homearoundme.data.model.aroundme.list.category

import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * The header of the around-me list holding the category filters.
 */
data class CategoryItem(val items: List<Mode>) : ListItem() {

    override val id: String = ID

    override fun isTheSameAs(newItem: ListItem): Boolean = newItem is CategoryItem

    override fun hasTheSameContentAs(newItem: ListItem): Boolean = newItem == this

    /**
     * One category filter. selectedState is true for the selected category, false for the others
     * while one is selected, and null when none is.
     */
    data class Mode(
        val category: ProximityFilters.Category,
        var selectedState: Boolean? = null
    )

    companion object {
        private const val ID = "around_me_categories"
    }
}
