/*
 * Builds the RecyclerView adapter for the subscriptions list from five view-binding delegates, one
 * for each SubscriptionItem kind: header, category, value, enable-all and empty.
 * SubscriptionItemDiffer diffs list updates off the main thread. Click listeners are registered
 * once for each view holder and read the holder's current item when fired. The value and
 * enable-all rows take their checked state from a Bundle payload through fromPayloadsOrElse on
 * partial binds, and from the item on full binds.
 */
package com.calberio.route.ui.subscriptions.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.extensions.maybeAs
import com.calberio.route.R
import com.calberio.route.databinding.SubscriptionsItemCategoryBinding
import com.calberio.route.databinding.SubscriptionsItemEmptyBinding
import com.calberio.route.databinding.SubscriptionsItemHeaderBinding
import com.calberio.route.databinding.SubscriptionsItemHeaderEnableAllBinding
import com.calberio.route.databinding.SubscriptionsItemValueBinding

/**
 * Each callback goes to the delegate whose item type it accepts; subscriptionItemValue takes the
 * click handler first and the explanation handler second, unlike the order here.
 */
fun subscriptionAdapter(
    onCategoryClicked: (SubscriptionItem.Category) -> Unit,
    onExplanationClicked: (SubscriptionItem.Value) -> Unit,
    onValueClicked: (SubscriptionItem.Value) -> Unit,
    onEnableEverythingClicked: (SubscriptionItem.EnableAll) -> Unit,
    onCategoryExplanationClicked: (SubscriptionItem.Category) -> Unit
) = AsyncListDifferDelegationAdapter(
    SubscriptionItemDiffer(),
    subscriptionItemHeader(),
    subscriptionItemCategory(onCategoryClicked, onCategoryExplanationClicked),
    subscriptionItemValue(onValueClicked, onExplanationClicked),
    subscriptionItemEnableAll(onEnableEverythingClicked),
    subscriptionItemEmpty()
)

fun subscriptionItemHeader() =
    adapterDelegateViewBinding<SubscriptionItem.Header, SubscriptionItem, SubscriptionsItemHeaderBinding>(
        { inflater: LayoutInflater, root: ViewGroup -> SubscriptionsItemHeaderBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.header.text = item.title
        }
    }

fun subscriptionItemCategory(
    onCategoryClicked: (SubscriptionItem.Category) -> Unit,
    onCategoryExplanationClicked: (SubscriptionItem.Category) -> Unit
) = adapterDelegateViewBinding<SubscriptionItem.Category, SubscriptionItem, SubscriptionsItemCategoryBinding>(
    { inflater: LayoutInflater, root: ViewGroup ->
        SubscriptionsItemCategoryBinding.inflate(
            inflater,
            root,
            false
        )
    }
) {
    // These run once when the holder is created, not on each bind, and item is read at click time,
    // so a recycled holder reports the item bound at that moment.
    binding.root.setOnClickListener { onCategoryClicked(item) }
    binding.informationLink.setOnClickListener { onCategoryExplanationClicked(item) }

    bind {
        binding.title.text = item.value.name

        // Only enabled entries with a non-null name are shown, joined with ", ". For example,
        // enabled names "A", null and "B" give "A, B". When none remain, the description is
        // hidden.
        val subscriptions = item.value.items.filter { it.enabled }.mapNotNull { it.name }
        binding.description.text = subscriptions.ifEmpty { emptyList() }.joinToString()
        binding.description.visibility = if (subscriptions.isNotEmpty()) VISIBLE else GONE

        // The link and its separator are always shown or hidden together, keyed on the same
        // informationLink check.
        binding.informationLink.visibility =
            if (item.value.informationLink != null) VISIBLE else GONE

        binding.informationLinkSeparator.visibility =
            if (item.value.informationLink != null) VISIBLE else GONE
    }
}

fun subscriptionItemValue(
    onValueClicked: (SubscriptionItem.Value) -> Unit,
    onExplanationClicked: (SubscriptionItem.Value) -> Unit
) = adapterDelegateViewBinding<SubscriptionItem.Value, SubscriptionItem, SubscriptionsItemValueBinding>(
    { inflater: LayoutInflater, root: ViewGroup ->
        SubscriptionsItemValueBinding.inflate(
            inflater,
            root,
            false
        )
    }
) {
    // A tap on the row or on the switch itself reports the same item through onValueClicked; the
    // switch's displayed state is then set only by bind.
    binding.container.setOnClickListener { onValueClicked(item) }
    binding.valueSwitch.setOnClickListener { onValueClicked(item) }
    binding.explanationLink.setOnClickListener { onExplanationClicked(item) }

    bind {
        // Falls back from the value's name to the operator's name, then to an empty title.
        binding.title.text = item.value.name ?: item.operator?.name ?: ""

        // A partial bind carrying a "payload_checked" Boolean updates only the switch; a full bind
        // has no payloads and uses item.value.enabled.
        fromPayloadsOrElse(it, "payload_checked") {
            item.value.enabled
        }.also { checked ->
            binding.valueSwitch.isChecked = checked
        }

        // Glide calls are wrapped in runCatching, so any exception they throw is dropped and the
        // rest of the bind still runs.
        val logoUrl = item.operator?.logoUrl
        if (logoUrl != null) {
            runCatching {
                Glide.with(binding.icon).load(logoUrl).into(binding.icon)
            }
        } else {
            // Clearing first stops an earlier logo request made for a recycled holder from landing
            // over the mode drawable set next.
            runCatching { Glide.with(binding.icon).clear(binding.icon) }
            binding.icon.setImageDrawable(item.mode.getDrawableCircle(context))
        }

        // Shown only when a source supplies an icon: a logo URL comes only from operator, a
        // drawable only from mode.
        binding.icon.visibility = if (logoUrl != null || binding.icon.drawable != null) VISIBLE else GONE
        binding.explanationLink.visibility = if (item.value.informationLink != null) VISIBLE else GONE
    }
}

fun subscriptionItemEnableAll(
    onEnableEverythingClicked: (SubscriptionItem.EnableAll) -> Unit
) = adapterDelegateViewBinding<SubscriptionItem.EnableAll, SubscriptionItem, SubscriptionsItemHeaderEnableAllBinding>(
    { inflater: LayoutInflater, root: ViewGroup ->
        SubscriptionsItemHeaderEnableAllBinding.inflate(
            inflater,
            root,
            false
        )
    }
) {
    // The container and the enableAll control both report the same EnableAll item.
    binding.container.setOnClickListener { onEnableEverythingClicked(item) }
    binding.enableAll.setOnClickListener { onEnableEverythingClicked(item) }

    bind {
        fromPayloadsOrElse(it, "payload_checked") {
            item.toggled
        }.also { checked ->
            binding.enableAll.isChecked = checked
            // The background follows the checked state, so a payload-only bind recolours the row
            // without a full rebind.
            val res = if (checked) R.color.networkPrimaryColor else R.color.grey_500
            binding.container.setBackgroundColor(ContextCompat.getColor(context, res))
        }
    }
}

/**
 * Inflates its layout only; there is nothing to bind or click.
 */
fun subscriptionItemEmpty() =
    adapterDelegateViewBinding<SubscriptionItem.Empty, SubscriptionItem, SubscriptionsItemEmptyBinding>(
        { inflater: LayoutInflater, parent: ViewGroup ->
            SubscriptionsItemEmptyBinding.inflate(
                inflater,
                parent,
                false
            )
        }
    ) { }

/**
 * Reads the last Bundle payload that has key. Full binds pass an empty payload list, so
 * otherwise() is used; it is also used when the stored value is null or does not cast to X
 * (reified so the cast can be checked).
 */
inline fun <T, V : ViewBinding, reified X> AdapterDelegateViewBindingViewHolder<T, V>.fromPayloadsOrElse(
    payloads: List<Any>,
    key: String,
    otherwise: () -> X
): X {
    // Non-Bundle payloads and Bundles without the key are skipped, and the last match wins. For
    // example, payloads [Bundle(payload_checked=false), Bundle(payload_checked=true)] yield true.
    val payloadValue =
        payloads.lastOrNull { it is Bundle && it.containsKey(key) }?.maybeAs<Bundle>()
            ?.get(key)
    return if (payloadValue != null) {
        payloadValue.maybeAs<X>() ?: otherwise()
    } else otherwise()
}
