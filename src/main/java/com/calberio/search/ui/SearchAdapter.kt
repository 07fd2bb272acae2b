/*
 * Builds a RecyclerView adapter for a list of SearchItem values, picking one of four view-binding
 * delegates by the item's subtype: user position rows, section headers, a no-results row and place
 * rows. Click listeners are attached once per created view holder, but they read the bound item
 * only when the click happens, so recycled views report their current item. Place rows derive
 * their icon, tint, title and description from the item's icon kind, and its context decides
 * whether the overflow button shows and what it does. AsyncListDifferDelegationAdapter diffs list
 * updates with SearchItemDiff off the main thread.
 */
package com.calberio.search.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.data.place.model.SearchItem.Place.Icon
import com.calberio.search.databinding.SearchItemHeaderBinding
import com.calberio.search.databinding.SearchItemNoResultsBinding
import com.calberio.search.databinding.SearchItemPlaceBinding
import com.calberio.search.databinding.SearchItemUserPositionBinding
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * Only the place delegate uses context, to load the home and work labels. Icon tints are resolved
 * from each row view's own context instead.
 */
fun searchAdapter(
    context: Context,
    onClick: (SearchItem) -> Unit,
    onRecentItemMenuClick: (SearchItem.Place) -> Unit,
    onDeleteFavoriteItemMenuClick: (SearchItem.Place) -> Unit
) : AsyncListDifferDelegationAdapter<SearchItem> = AsyncListDifferDelegationAdapter(
    SearchItemDiff(),
    userPositionDelegate(onClick),
    headerDelegate(),
    noResultDelegate(),
    placeDelegate(context, onClick, onRecentItemMenuClick, onDeleteFavoriteItemMenuClick)
)

fun userPositionDelegate(onClickListener: (SearchItem) -> Unit): AdapterDelegate<List<SearchItem>> =
    adapterDelegateViewBinding<SearchItem.UserPosition, SearchItem, SearchItemUserPositionBinding>({ layoutInflater, parent ->
        SearchItemUserPositionBinding.inflate(layoutInflater, parent, false)
    }) {
        // This delegate has no bind block, so nothing on the row is filled from the item. The
        // click simply forwards whichever UserPosition is bound when it is tapped.
        binding.rootView.setOnClickListener { onClickListener.invoke(item) }
    }

fun headerDelegate(): AdapterDelegate<List<SearchItem>> =
    adapterDelegateViewBinding<SearchItem.Header, SearchItem, SearchItemHeaderBinding>({ layoutInflater, parent ->
        SearchItemHeaderBinding.inflate(layoutInflater, parent, false)
    }) {
        bind {
            // Header rows only show the item's title and have no click handling.
            binding.title.setText(item.title)
        }
    }


/**
 * The empty block adds no listeners and no per-item binding, so this row always looks the same.
 */
fun noResultDelegate(): AdapterDelegate<List<SearchItem>> =
        adapterDelegateViewBinding<SearchItem.NoResult, SearchItem, SearchItemNoResultsBinding>({ layoutInflater, parent ->
            SearchItemNoResultsBinding.inflate(layoutInflater, parent, false)
        }) {}

fun placeDelegate(
    context: Context,
    onClickListener: (SearchItem) -> Unit,
    onRecentItemMenuClick: (SearchItem.Place) -> Unit,
    onDeleteFavoriteItemMenuClick: (SearchItem.Place) -> Unit
): AdapterDelegate<List<SearchItem>> =
        adapterDelegateViewBinding<SearchItem.Place, SearchItem, SearchItemPlaceBinding>({ layoutInflater, parent ->
            SearchItemPlaceBinding.inflate(layoutInflater, parent, false)
        }) {
            binding.rootView.setOnClickListener { onClickListener.invoke(item) }
            // A favourite that cannot be deleted, and any other context, ignores the click. bind
            // hides the button in those same cases, so this branch only guards against a stray
            // tap.
            binding.more.setOnClickListener {
                when (item.context) {
                    is SearchItem.Place.Context.Recent -> onRecentItemMenuClick.invoke(item)
                    is SearchItem.Place.Context.Favorite -> {
                        if (item.canBeDeleted) {
                            onDeleteFavoriteItemMenuClick.invoke(item)
                        }
                    }
                    else -> {
                    }
                }
            }
            bind {
                // setData passes the whole item to the generated binding's data variable. The
                // icon, title and description below are then set by hand from values computed in
                // this block.
                binding.setData(item)
                // Visibility must be reset on every bind, because a recycled row may still show
                // the button from the previous item.
                when (item.context) {
                    is SearchItem.Place.Context.Recent -> binding.more.visibility = View.VISIBLE
                    is SearchItem.Place.Context.Favorite ->
                        if (item.canBeDeleted) {
                            binding.more.visibility = View.VISIBLE
                        } else {
                            binding.more.visibility = View.GONE
                        }
                    is SearchItem.Place.Context.Server -> binding.more.visibility = View.GONE
                }
                var name = item.name
                // If there is no stored description, it falls back to the city plus the postal
                // code. For example, city "Paris" with postal code "75001" gives "Paris (75001)".
                // A blank postal code gives just "Paris", and with no description and no city the
                // result is null.
                var description = item.description ?: item.city?.let { city ->
                    item.postalCode.setNullIfBlank()?.let { postalCode ->
                        "$city ($postalCode)"
                    } ?: city
                }
                // Either a theme attribute or a color resource is given for the icon tint
                val (@DrawableRes icon, @AttrRes colorAttr, @ColorRes colorRes) =
                        when (item.icon) {
                            // Home and work favourites replace the stored name with a localised
                            // label and reset description to the stored one. This drops the city
                            // fallback, so they show a description only if the item has one.
                            Icon.FAVORITE_HOME -> {
                                name = context.getString(R.string.home)
                                description = item.description
                                Triple(R.drawable.ic_fav_home, R.attr.networkSecondaryColor, null)
                            }
                            Icon.FAVORITE_WORK -> {
                                name = context.getString(R.string.work)
                                description = item.description
                                Triple(R.drawable.ic_fav_work, R.attr.networkSecondaryColor, null)
                            }
                            // The remaining icons keep the name and description computed above.
                            // Each uses a fixed color resource instead of a theme attribute.
                            Icon.FAVORITE_OTHER -> Triple(R.drawable.ic_fav_star, null, R.color.favorite)
                            Icon.POI -> Triple(R.drawable.ic_stop_area_white_24dp, null, R.color.mode_public_transport)
                            Icon.PARK -> Triple(R.drawable.ic_mode_park, null, R.color.mode_park)
                            Icon.PARK_AND_RIDE -> Triple(R.drawable.ic_mode_parkandride, null, R.color.mode_parkandride)
                            Icon.ADDRESS -> Triple(R.drawable.ic_search_address_white_24dp, null, R.color.search_address)
                            Icon.COMPANY -> Triple(R.drawable.ic_search_company, null, R.color.search_company)
                            Icon.CITY -> Triple(R.drawable.ic_search_city, null, R.color.search_city)
                            Icon.SITE -> Triple(R.drawable.ic_search_site, null, R.color.search_site)
                            Icon.RIDESHARINGPARK -> Triple(R.drawable.ic_mode_ride_sharing_park, null, R.color.mode_ridesharing_park)
                            Icon.BIKESHARINGSTATION ->Triple(R.drawable.ic_mode_bikesharingstation, null, R.color.mode_bikesharingstation)
                            Icon.CARSHARING ->Triple(R.drawable.ic_mode_carsharingstation, null, R.color.mode_carsharingstation)
                        }
                // mutate() gives this background its own drawable state, so tinting one row does
                // not change other views that share the drawable. The theme attribute is tried
                // first, then the color resource, and black is used if neither resolves or the
                // context is null.
                DrawableCompat.setTintList(
                        binding.icon.background.mutate(),
                        colorAttr?.let { binding.icon.context?.getThemeColorStateList(it) } ?: colorRes?.let { binding.icon.context?.getCompatColorList(it) } ?: ColorStateList.valueOf(Color.BLACK)
                )
                binding.icon.setImageResource(icon)
                binding.title.setText(name)
                binding.description.setText(description)
                // A null description hides the line instead of leaving an empty gap. This is set
                // on every bind so a recycled row does not keep the previous row's visibility.
                binding.description.visibility = if (description != null) View.VISIBLE else View.GONE
            }
        }
