/*
 * Builds a RecyclerView adapter for a list of DetailInfoItem rows, where list updates are diffed
 * in the background with CarDetailInfoDiffCallback and each row is bound by one view-binding
 * delegate.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.`is`.android.databinding.CarVehicleDetailInfoItemBinding

fun infoVehicleAdapter() = AsyncListDifferDelegationAdapter(
    CarDetailInfoDiffCallback,
    vehicleDelegate()
)


/**
 * Item type and list type are both DetailInfoItem, so this delegate claims every item in the list.
 */
private fun vehicleDelegate() = adapterDelegateViewBinding<DetailInfoItem, DetailInfoItem, CarVehicleDetailInfoItemBinding> (
    { layoutInflater, root -> CarVehicleDetailInfoItemBinding.inflate(layoutInflater, root, false) }
) {
    // Only the layout's data variable is set here; what the row shows comes from the layout's
    // binding expressions.
    bind { binding.data = item }
}
