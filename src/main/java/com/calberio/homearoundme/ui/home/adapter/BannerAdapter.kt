/*
 * Builds the list adapter for dismissible banner cards, using BannerItemDiffer to diff list
 * updates off the main thread and a single view-binding delegate for every row. Click handlers are
 * wired once per view holder, and each bind fills in the title, its colour, the linkified subtitle
 * and an optional icon resolved from the banner's picto name.
 */
package com.calberio.homearoundme.ui.home.adapter

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.views.setOnClickListenerDebounced
import com.calberio.homearoundme.R
import com.calberio.homearoundme.databinding.BannerCardItemBinding
import com.calberio.homearoundme.tools.tryGetResource
import com.calberio.model.core.data.transport.Banner
import com.`is`.android.helper.GlideImageGetterHelper
import com.`is`.android.sharedextensions.linkifyHtml
import com.`is`.android.sharedextensions.parseColor

fun bannerAdapter(
    onCardClicked: (Banner) -> Unit,
    onCloseClicked: (Banner) -> Unit
) = AsyncListDifferDelegationAdapter(
    BannerItemDiffer(),
    bannerAdapterDelegate(onCardClicked, onCloseClicked)
)

internal fun bannerAdapterDelegate(
    onCardClicked: (Banner) -> Unit,
    onCloseClicked: (Banner) -> Unit
) =
    adapterDelegateViewBinding<Banner, Banner, BannerCardItemBinding>(
        viewBinding = { layoutInflater, root ->
            BannerCardItemBinding.inflate(layoutInflater, root, false)
        }
    ) {
        // Listeners are registered once when the view holder is created; item is read when the
        // click fires, so it refers to whichever banner is bound at that moment.
        binding.bannerCardDismiss.setOnClickListenerDebounced {
            onCloseClicked(item)
        }
        binding.root.setOnClickListenerDebounced {
            onCardClicked(item)
        }
        bind {
            // The image getter is rebuilt on each bind, so it always targets this row's subtitle
            // view.
            val imageGetter = GlideImageGetterHelper(context, binding.bannerCardSubtitle)
            binding.bannerCardTitle.text = item.title
            binding.bannerCardTitle.setTextColor(
                ColorStateList.valueOf(
                    item.titleColor parseColor ContextCompat.getColor(
                        binding.root.context,
                        R.color.black_light
                    )
                )
            )
            // A null description sets empty text, so a recycled row does not keep the previous
            // banner's subtitle.
            binding.bannerCardSubtitle.text =
                item.description?.linkifyHtml(15, imageGetter) ?: ""
            // Known picto names map to bundled drawables, others are looked up by resource name
            val drawable =
                if (item.picto == null) null
                else (
                    when (item.picto) {
                        "circle_check" -> R.drawable.ic_valid
                        "circle_question" -> R.drawable.ic_banner_circle_question_24dp
                        "circle_warning" -> R.drawable.ic_banner_circle_warning
                        "circle_cone" -> R.drawable.ic_banner_circle_cone_24dp
                        "circle_info" -> R.drawable.ic_info_black_24dp
                        else -> null
                    } ?: (context tryGetResource "ic_banner_${item.picto}")
                    ?: (context tryGetResource "ic_${item.picto}")
                    ?: (context tryGetResource item.picto!!)
                    )?.let { resId ->
                        runCatching {
                            // runCatching turns a failed drawable load into no icon instead of a
                            // crash.
                            ContextCompat.getDrawable(context, resId)
                        }.getOrNull()
                    }
            // For an unmapped picto such as "truck", the lookups try ic_banner_truck, then
            // ic_truck, then truck, and the first one found is used.
            binding.bannerCardIcon.setImageDrawable(drawable)
            // The icon is hidden whenever no drawable resolved, including when picto is null.
            binding.bannerCardIcon.isVisible = drawable != null
        }
    }
