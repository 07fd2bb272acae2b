/*
 * Fills a ride-sharing ad row in code. It sets the item as the binding data, writes the ad name
 * and the ride-sharing mode label into the text views, then loads the ad image into the icon.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBinding
import com.calberio.model.core.data.transport.Modes


internal object RideSharingAdBinder : Function3<RideSharingAd, AroundMeBottomSheetItemRideSharingAdBinding, List<Any>, Unit> {
    override fun invoke(item: RideSharingAd, binding: AroundMeBottomSheetItemRideSharingAdBinding, payloads: List<Any>) {
        binding.data = item
        binding.title.text = item.name
        // The description never comes from the item; it is always the capitalized ride-sharing
        // mode name, looked up through the icon view's resources.
        binding.description.text = Modes.RIDESHARING.getCapitalizedModeName(binding.icon.context.resources)
        // Glide loads imageUrl with automatic disk caching and crops it to a circle; if the load
        // fails, the ride-sharing circle drawable is shown in its place.
        Glide
            .with(binding.icon.context)
            .load(item.imageUrl)
            .error(Modes.RIDESHARING.getDrawableCircle(binding.icon.context))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .apply(RequestOptions.circleCropTransform())
            .into(binding.icon)
    }
}
