package com.`is`.android.views.home.bottomsheet.adapter

import com.calberio.core.feature.home.HomeItem
import com.calberio.maps.model.LatLng
import com.`is`.android.components.layouts.modeline.ModeLineItem
import java.util.Date

/**
 * A journey saved by the user, as a card of the saved journeys panel.
 */
data class Journey(
    val idFavorite: String?,
    val name: String,
    val from: String,
    val fromLatLng: LatLng?,
    val to: String,
    val toLatLng: LatLng?,
    val time: Date,
    val pictoParts: List<ModeLineItem>,
    /**
     * True when the journey has a traffic alert the user can remove.
     */
    val isAlertingToRemove: Boolean = false,
    override val cardOptions: HomeItem.CardOptions? = null,
) : HomeItem(), HomeItem.Card {

    /**
     * The id of the saved journey.
     */
    val id: String?
        get() = idFavorite

    override fun isTheSameAs(newItem: HomeItem): Boolean = newItem is Journey && idFavorite == newItem.idFavorite

    override fun hasTheSameContentAs(newItem: HomeItem): Boolean = newItem == this
}
