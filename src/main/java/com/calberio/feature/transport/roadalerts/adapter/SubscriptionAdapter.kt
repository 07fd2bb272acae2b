/*
 * Builds a list adapter that diffs SubscriptionItem lists off the main thread and draws each
 * subtype with its own view-binding delegate. Location rows show a label and a checked state, and
 * tapping them calls back. The empty, logged-out and error states share one message layout and
 * differ only in their text. The caller passes one click handler, which is called with the bound
 * location item.
 */
package com.calberio.feature.transport.roadalerts.adapter

import androidx.core.view.isGone
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.feature.transport.R
import com.calberio.feature.transport.databinding.RoadalertItemLocationBinding
import com.calberio.feature.transport.databinding.RoadalertItemMessageBinding

fun subscriptionAdapter(
    onClick: (SubscriptionItem.Location) -> Unit,
) = AsyncListDifferDelegationAdapter(
    SubscriptionItemCallback(),
    locationDelegate(onClick),
    emptyDelegate(),
    notLoggedDelegate(),
    genericErrorDelegate(),
)


fun locationDelegate(
    onClick: (SubscriptionItem.Location) -> Unit,
) = adapterDelegateViewBinding<SubscriptionItem.Location, SubscriptionItem, RoadalertItemLocationBinding>(
    { inflater, container -> RoadalertItemLocationBinding.inflate(inflater, container, false) },
) {
    // Listeners are set once per view holder, but `item` is read when the click happens, so a
    // recycled row reports the item it currently shows.
    binding.container.setOnClickListener { onClick(item) }
    binding.value.setOnClickListener { onClick(item) }
    bind {
        // A label of the form "<number> - <name>" is shown in two parts
        item.value.themeLabel.split(" - ").takeIf { it.size == 2 }?.let { (number, value) ->
            binding.number.text = number
            binding.value.text = value
        } ?: run {
            // Any other split, such as "A - B - C" (three parts) or a label with no separator,
            // shows the whole label and clears the number so a recycled row keeps no stale value.
            binding.number.text = null
            binding.value.text = item.value.themeLabel
        }
        // The checked state is reapplied on every bind, so it always follows the item's `enabled`
        // flag.
        binding.value.isChecked = item.value.enabled
    }
}


fun emptyDelegate() =
    adapterDelegateViewBinding<SubscriptionItem.Empty, SubscriptionItem, RoadalertItemMessageBinding>(
        { inflater, container -> RoadalertItemMessageBinding.inflate(inflater, container, false) },
    ) {
        bind {
            binding.message.setText(R.string.roadalerts_no_data)
        }
    }


fun genericErrorDelegate() =
    adapterDelegateViewBinding<SubscriptionItem.Error, SubscriptionItem, RoadalertItemMessageBinding>(
        { inflater, container -> RoadalertItemMessageBinding.inflate(inflater, container, false) },
    ) {
        bind {
            binding.message.setText(R.string.roadalerts_error_generic)
        }
    }


fun notLoggedDelegate() =
    adapterDelegateViewBinding<SubscriptionItem.NotLogged, SubscriptionItem, RoadalertItemMessageBinding>(
        { inflater, container -> RoadalertItemMessageBinding.inflate(inflater, container, false) },
    ) {
        bind {
            // Only this state hides the icon, and the other delegates never change its visibility.
            binding.icon.isGone = true
            binding.message.setText(R.string.roadalerts_error_loggedout)
        }
    }
