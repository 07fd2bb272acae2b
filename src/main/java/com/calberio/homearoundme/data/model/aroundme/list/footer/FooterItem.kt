package com.calberio.homearoundme.data.model.aroundme.list.footer

import com.calberio.homearoundme.data.model.aroundme.list.ListItem

/**
 * The last row of the around-me list.
 */
sealed class FooterItem : ListItem() {

    override fun isTheSameAs(newItem: ListItem): Boolean = newItem::class == this::class

    override fun hasTheSameContentAs(newItem: ListItem): Boolean = newItem::class == this::class

    /**
     * Tells that the list is cut and that the map shows everything around.
     */
    class Info : FooterItem() {
        override val id: String = "around_me_footer_info"
    }
}
