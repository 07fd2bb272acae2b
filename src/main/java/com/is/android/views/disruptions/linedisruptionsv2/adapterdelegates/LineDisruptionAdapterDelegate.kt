/*
 * Builds the list adapter for a line's disruptions, where each row is one of three
 * LineDisruptionItem kinds: a header, a disruption or an empty-state row. Each kind has its own
 * delegate, and each delegate inflates its own view binding and claims only its own subtype
 * through its "on" check. List updates are diffed off the main thread by the library's
 * AsyncListDiffer, using LineDisruptionItemDiffer.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.databinding.LineDisruptionsDisruptionItemBinding
import com.`is`.android.databinding.LineDisruptionsHeaderItemBinding
import com.`is`.android.databinding.LineDisruptionsNothingItemBinding

/**
 * Each "on" check tests a different subtype, so registration order does not change which delegate
 * binds an item.
 */
fun lineDisruptionAdapter() = AsyncListDifferDelegationAdapter(
    LineDisruptionItemDiffer(),
    lineDisruptionItemDisruptionAdapterDelegate(),
    lineDisruptionItemHeaderAdapterDelegate(),
    lineDisruptionItemEmptyAdapterDelegate(),
)

/**
 * The empty row binds no data, so its layout shows the same content every time.
 */
fun lineDisruptionItemEmptyAdapterDelegate() =
    adapterDelegateViewBinding<LineDisruptionItem.Empty, LineDisruptionItem, LineDisruptionsNothingItemBinding>(
        { inflater, parent -> LineDisruptionsNothingItemBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is LineDisruptionItem.Empty },
        block = {}
    )

fun lineDisruptionItemHeaderAdapterDelegate() =
    adapterDelegateViewBinding<LineDisruptionItem.Header, LineDisruptionItem, LineDisruptionsHeaderItemBinding>(
        { inflater, parent -> LineDisruptionsHeaderItemBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is LineDisruptionItem.Header },
        block = {
            bind {
                // The header's root view is used directly as the text view.
                with(binding.root) {
                    // The title is set on every bind because recycled header rows still show the
                    // previous item's title.
                    text = item.title
                }
            }
        }
    )

fun lineDisruptionItemDisruptionAdapterDelegate() =
    adapterDelegateViewBinding<LineDisruptionItem.Disruption, LineDisruptionItem, LineDisruptionsDisruptionItemBinding>(
        { inflater, parent -> LineDisruptionsDisruptionItemBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is LineDisruptionItem.Disruption },
        block = {
            bind {
                // The root view is rebound from item.inner on every bind, since a recycled row may
                // still hold another disruption.
                binding.root.bindView(item.inner, false)
            }
        }
    )
