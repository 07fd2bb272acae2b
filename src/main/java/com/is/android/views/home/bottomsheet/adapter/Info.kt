package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem

/**
 * A piece of information for the user, with a link opened in the app when [isLinkInternal], in the
 * browser otherwise.
 */
data class Info(
    val id: String,
    val title: String?,
    val message: String?,
    val link: String?,
    val isLinkInternal: Boolean,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

    override fun isTheSameAs(newItem: HomeItem): Boolean = newItem is Info && id == newItem.id

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean = newItem == this
}
