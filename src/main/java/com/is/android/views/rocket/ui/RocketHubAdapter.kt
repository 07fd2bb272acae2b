/*
 * Builds the rocket hub list adapter out of adapter delegates. There is one delegate each for
 * plain headers, clickable headers, rows and horizontal card rows, followed by any extra delegates
 * that features supply. AsyncListDifferDelegationAdapter compares each new list with DiffCallback,
 * and each delegate claims its own item type through its predicate. Every clickable item reports
 * through the single onItemClicked callback. Horizontal rows nest their own card adapter, which
 * compares cards with CardDiff.
 */
package com.`is`.android.views.rocket.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.ClickableHeaderItem
import com.calberio.core.feature.rocket.DefaultItem
import com.calberio.core.feature.rocket.HeaderItem
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.util.adapters.DiffCallback
import com.`is`.android.databinding.RocketCardBigItemBinding
import com.`is`.android.databinding.RocketClickableHeaderItemBinding
import com.`is`.android.databinding.RocketDefaultItemBinding
import com.`is`.android.databinding.RocketHeaderItemBinding
import com.`is`.android.databinding.RocketHorizontalRecyclerItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The items of the rocket hub: headers, rows, and rows of cards scrolled sideways. Features add
 * their own items through [extraDelegates].
 */
internal fun rocketHubAdapter(
    onItemClicked: (RocketHubItem) -> Unit,
    vararg extraDelegates: AdapterDelegate<List<RocketHubItem>>
): AsyncListDifferDelegationAdapter<RocketHubItem> =
    AsyncListDifferDelegationAdapter(
        DiffCallback(),
        headerDelegate(),
        clickableHeaderDelegate(onItemClicked),
        defaultDelegate(onItemClicked),
        horizontalRecyclerDelegate(onItemClicked),
        *extraDelegates
    )

/**
 * Headers get only their binder and no click listener.
 */
private fun headerDelegate(): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<HeaderItem, RocketHubItem, RocketHeaderItemBinding>(
        HeaderBindingFactory,
        HeaderIsItemPredicate,
        HeaderInflater,
        HeaderDelegateBinder
    )

private fun clickableHeaderDelegate(onItemClicked: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<ClickableHeaderItem, RocketHubItem, RocketClickableHeaderItemBinding>(
        ClickableHeaderBindingFactory,
        ClickableHeaderIsItemPredicate,
        ClickableHeaderInflater
    ) {
        // The listener is set once when the holder is created, and it reads item when the click
        // happens, so it reports whichever item is bound at that moment.
        binding.moreInfoClickZone.setOnClickListener { onItemClicked(item) }
        bind(ClickableHeaderBinder(this))
    }

private fun defaultDelegate(onItemClicked: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<DefaultItem, RocketHubItem, RocketDefaultItemBinding>(
        DefaultBindingFactory,
        DefaultIsItemPredicate,
        DefaultInflater
    ) {
        // The whole row is the click target, with the same bound-item rule as the clickable
        // header.
        binding.root.setOnClickListener { onItemClicked(item) }
        bind(DefaultBinder(this))
    }

private fun horizontalRecyclerDelegate(onItemClicked: (RocketHubItem) -> Unit): AdapterDelegate<List<RocketHubItem>> =
    adapterDelegateViewBinding<HorizontalRecyclerItem, RocketHubItem, RocketHorizontalRecyclerItemBinding>(
        HorizontalRecyclerInflater,
        HorizontalRecyclerMatcher,
        HorizontalRecyclerViewInflater
    ) {
        // Each row holder creates one card adapter and reuses it for every item it binds later;
        // the binder gets that adapter to fill the inner list.
        val cardsAdapter = AsyncListDifferDelegationAdapter(CardDiff, cardBigDelegate(onItemClicked))
        bind(HorizontalRecyclerBinder(this, cardsAdapter))
    }

/**
 * Typed on Any to match the inner adapter's List<Any>. The click still reports the card itself as
 * a hub item.
 */
private fun cardBigDelegate(onItemClicked: (RocketHubItem) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<CardItem.Big, Any, RocketCardBigItemBinding>(
        CardBigBindingFactory,
        CardBigIsItemPredicate,
        CardBigInflater
    ) {
        binding.root.setOnClickListener { onItemClicked(item) }
        bind(CardBigBinder(this))
    }

/**
 * The cards of a row are rocket hub items, compared as such.
 */
private object CardDiff : DiffUtil.ItemCallback<Any>() {
    /**
     * Anything that is not a hub item never matches, so it is removed and inserted again instead
     * of being updated in place.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem is RocketHubItem && newItem is RocketHubItem && oldItem.isTheSameAs(newItem)

    /**
     * The lint check is suppressed because content equality goes through hasTheSameContentAs, not
     * equals.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem is RocketHubItem && newItem is RocketHubItem && oldItem.hasTheSameContentAs(newItem)
}
