/*
 * Builds a diffing RecyclerView adapter of favorite destinations for any caller type T. A single
 * delegate binds every row, reading each item as IFavoritePlace. The diff callback matches rows by
 * favoriteId, and redraws a row when its label, picto, address or city changes. Click handlers
 * from the caller are set on each bind and receive the original T item.
 */
package com.`is`.android.views.favorites.favoritedestinations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.databinding.FavoriteItemBinding
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/**
 * The favorite destinations: icon, label and address; a tap opens the favorite, the menu button
 * gives its position in the list to onMenuClicked. T is the IFavoritePlace type of the caller.
 */
fun <T : Any> favoriteDestinationAdapter(
    onItemClicked: (T) -> Unit,
    onMenuClicked: (T, Int) -> Unit,
    sdkTagManager: SDKTagManager
): AsyncListDifferDelegationAdapter<T> = AsyncListDifferDelegationAdapter(
    FavoriteDestinationDiffCallback(),
    FavoriteDestinationDelegate(onItemClicked, onMenuClicked, sdkTagManager)
)

private class FavoriteDestinationDelegate<T : Any>(
    private val onItemClicked: (T) -> Unit,
    private val onMenuClicked: (T, Int) -> Unit,
    private val sdkTagManager: SDKTagManager
) : AdapterDelegate<List<T>>() {

    // This is the adapter's only delegate, so every item must be an IFavoritePlace; the cast in
    // onBindViewHolder relies on it.
    override fun isForViewType(items: List<T>, position: Int): Boolean = items[position] is IFavoritePlace<*>

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(FavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val item = items[position]
        val place = item as IFavoritePlace<*>
        val binding = (holder as ViewHolder).binding
        // Listeners are set on each bind, so a recycled holder acts for the item it now shows.
        binding.cardView.setOnClickListener {
            // Each tap is tracked with the item-selected event before the caller's handler runs.
            sdkTagManager.track { mixpanel(name = Events.ITEM_SELECTED.value) }
            onItemClicked(item)
        }
        // The position is read at click time, so a row moved since binding reports where it is.
        binding.menu.setOnClickListener { onMenuClicked(item, holder.bindingAdapterPosition) }
        binding.nameFav.text = place.label
        // Missing parts are dropped. For example, address "1 Main St" with no city gives "1 Main
        // St", and both missing give an empty subtitle.
        binding.subtitleText.text = listOfNotNull(place.addressName, place.city).joinToString(", ")
        binding.imageFav.setImageResource(
            when (place.picto) {
                FavoritePlace.Icon.HOME -> R.drawable.ic_favorite_home
                FavoritePlace.Icon.WORK -> R.drawable.ic_favorite_work
                else -> R.drawable.ic_favorite_star
            }
        )
    }

    class ViewHolder(val binding: FavoriteItemBinding) : RecyclerView.ViewHolder(binding.root)
}

private class FavoriteDestinationDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * The same favoriteId marks the same row, so an edited favorite updates in place rather than
     * being removed and inserted.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        (oldItem as IFavoritePlace<*>).favoriteId == (newItem as IFavoritePlace<*>).favoriteId

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        val old = oldItem as IFavoritePlace<*>
        val new = newItem as IFavoritePlace<*>
        // Only the shown fields are compared, so a change elsewhere in the place does not redraw
        // the row.
        return old.label == new.label && old.picto == new.picto && old.addressName == new.addressName && old.city == new.city
    }
}
