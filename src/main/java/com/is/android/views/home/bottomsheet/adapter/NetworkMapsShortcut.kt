/*
 * Card item carrying optional cardOptions and three boolean flags, whose two comparison methods
 * match any other NetworkMapsShortcut whatever its values.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem

data class NetworkMapsShortcut(
    override val cardOptions: HomeItem.CardOptions? = null,
    val hasSchematic: Boolean,
    val hasLocal: Boolean,
    val hasRegional: Boolean,
) : HomeItem(), HomeItem.Card {
    /**
     * The flags and cardOptions are not compared, so a new shortcut whose flags changed still
     * counts as the same content.
     */
    override fun hasTheSameContentAs(newItem: HomeItem): Boolean {
        return newItem is NetworkMapsShortcut
    }

    override fun isTheSameAs(newItem: HomeItem): Boolean {
        return newItem is NetworkMapsShortcut
    }

}
