/*
 * Shows a list of ItemDetailInfo rows, each with a brand logo, optional texts and real-time line,
 * an optional info action on the logo, a nested info list and, when the item names one, an
 * embedded detail fragment. itemDetailAdapter pairs a single view-binding delegate with a diffing
 * adapter. The delegate's bind block fills every view from the current item, using the host
 * fragment and click callback that all rows share.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.`is`.android.databinding.ItemDetailLayoutBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder

fun itemDetailAdapter(
    onOperatorIconClick: (Action) -> Unit,
    fragment: NavigationFragment,
) = AsyncListDifferDelegationAdapter<ItemDetailInfo>(DiffCallback(), itemDetailDelegate(onOperatorIconClick, fragment))

private fun itemDetailDelegate(
    onOperatorIconClick: (Action) -> Unit,
    fragment: NavigationFragment,
) = adapterDelegateViewBinding<ItemDetailInfo, ItemDetailInfo, ItemDetailLayoutBinding>({ layoutInflater, root -> ItemDetailLayoutBinding.inflate(layoutInflater, root, false) }) {
    bind {
        Glide.with(context)
            .load(item.brand.logoUrl)
            .into(binding.operatorIcon)

        // Views are recycled, so visibility is set both ways on every bind; null text also clears
        // the old value.
        binding.title.isVisible = item.name != null
        binding.title.text = item.name

        binding.description.isVisible = item.description != null
        binding.description.text = item.description

        binding.liveRealTimeDescription.isVisible = item.liveRealTimeDescription != null
        item.liveRealTimeDescription?.let {
            binding.liveRealTimeDescription.setSchedule(
                RealTimeStatus.DISPLAYINFO,
                it,
                null,
                null,
                false,
            )
        }

        binding.detailedDescriptionTitle.isVisible = item.detailedDescription != null
        binding.detailedDescription.text = item.detailedDescription

        // Both branches are needed: without the reset below, a recycled row would keep the
        // previous item's click listener and info icon.
        item.infoAction?.let { action ->
            binding.infoIcon.isVisible = true
            binding.operatorIcon.isFocusable = true
            binding.operatorIcon.setOnClickListener {
                onOperatorIconClick(action)
            }
        } ?: run {
            binding.infoIcon.isVisible = false
            binding.operatorIcon.isFocusable = false
            binding.operatorIcon.setOnClickListener(null)
        }

        // Each bind creates and attaches a fresh nested adapter, so no info list carries over from
        // an earlier item.
        val infoAdapter = infoVehicleAdapter()
        binding.recyclerView.adapter = infoAdapter
        // Embeds the item's own detail fragment into the container, if it has one
        item.fragmentClass?.let { fragmentClass ->
            val builder = NestedFragmentBuilder(fragment.childFragmentManager, false)
            builder.fragment(fragmentClass, binding.detailFragmentContainer.id)
            builder.build()
        }

        // The nested items are handed over later, on the row view's message queue, once this bind
        // has returned.
        binding.root.post {
            infoAdapter.setItems(item.infoList)
        }
    }
}
