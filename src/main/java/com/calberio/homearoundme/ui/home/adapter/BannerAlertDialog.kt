/*
 * Builds an alert dialog that shows one Banner: it inflates the banner item layout, fills the
 * icon, title, HTML description and optional link button from the banner's fields, and wraps the
 * view in an AlertBuilder with a close button. The icon's picto name is first resolved to a
 * drawable id and then loaded, and the icon view is hidden whenever either step yields nothing. A
 * click on the link button opens the link in a browser for some link types and reports an event
 * through the tag manager.
 */
package com.calberio.homearoundme.ui.home.adapter

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import com.calberio.homearoundme.R
import com.calberio.homearoundme.databinding.BannersItemBannerBinding
import com.calberio.homearoundme.tools.tryGetResource
import com.calberio.model.core.data.transport.Banner
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.helper.GlideImageGetterHelper
import com.`is`.android.sharedextensions.AlertBuilder
import com.`is`.android.sharedextensions.alert
import com.`is`.android.sharedextensions.linkifyHtml
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.tools.Tools
import androidx.core.content.ContextCompat

fun bannerAlertDialog(
    context: Context,
    banner: Banner,
    tagManager: SDKTagManager
): AlertBuilder<DialogInterface> {
    val layoutInflater = LayoutInflater.from(context)
    val binding = BannersItemBannerBinding.inflate(layoutInflater, null, false)
    // Five known picto names map to fixed drawables; any other name is tried as
    // "ic_banner_<picto>", then "ic_<picto>", then as given, and the first non-null id wins. For
    // example, "bus" tries ic_banner_bus, then ic_bus, then bus.
    val drawableIconId = banner.picto?.let { picto ->
        when (picto) {
            "circle_question" -> R.drawable.ic_banner_circle_question_24dp
            "circle_cone" -> R.drawable.ic_banner_circle_cone_24dp
            "circle_check" -> R.drawable.ic_valid
            "circle_info" -> R.drawable.ic_info_black_24dp
            "circle_warning" -> R.drawable.ic_banner_circle_warning
            else ->
                tryGetResource(context, "ic_banner_${banner.picto}")
                ?: tryGetResource(context, "ic_${banner.picto}")
                ?: tryGetResource(context, picto)
        }
    }
    // runCatching turns a failed load into null, so a bad id hides the icon rather than crashing.
    val drawable = drawableIconId?.let {
        runCatching {
            ContextCompat.getDrawable(context, it)
        }.getOrNull()
    }
    val defaultPadding = context.resources.getDimensionPixelSize(R.dimen.banner_padding)
    val gradientDrawable = GradientDrawable()
    val cornerRadius = 0f
    gradientDrawable.cornerRadius = cornerRadius
    binding.bannerRootLayout.background = gradientDrawable
    binding.bannerRootLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
    binding.bannerIcon.visibility = if (drawable != null) View.VISIBLE else View.GONE
    binding.bannerIcon.setImageDrawable(drawable)
    binding.bannerTitle.text = banner.title
    // The priority message string is put before the title so that screen readers announce it
    // first.
    binding.bannerTitle.contentDescription =
        "${context.resources.getString(R.string.priority_message)} ${banner.title}"
    binding.bannerTitle.setTextColor(
        ColorStateList.valueOf(
            banner.titleColor.parseColor(ContextCompat.getColor(binding.root.context, R.color.black_light))
        )
    )
    val htmlConfig = GlideImageGetterHelper(context, binding.bannerDescription)
    // A null description gives empty text.
    binding.bannerDescription.text = banner.description?.linkifyHtml(
        Linkify.ALL,
        htmlConfig
    ) ?: ""
    binding.bannerDescription.maxLines = 10
    binding.bannerDescription.isVerticalScrollBarEnabled = true
    // Without LinkMovementMethod, the links made by linkifyHtml would not respond to taps.
    binding.bannerDescription.movementMethod = LinkMovementMethod()
    // The button is shown only when the link has non-whitespace text.
    binding.bannerLinkButton.visibility = if (!banner.link.isNullOrBlank()) {
        View.VISIBLE
    } else {
        View.GONE
    }
    binding.bannerLinkButton.text = banner.buttonText ?: context.getString(R.string.more_info)
    binding.bannerLinkButton.setOnClickListener {
        // Only link types 1 and 2 open the browser; the tracking event below is sent on every
        // click.
        when (banner.linkType) {
            1, 2 -> {
                Tools.openExternalViewInBrowser(context, banner.link)
            }
        }
        tagManager.track {
            xiti(XitiEvents.BANNER_PAGE_DETAIL.value) {
                click()
                chapter1 = XitiChapters.INFO.value
            }
        }
    }
    binding.bannerLink.visibility = View.GONE
    // The builder is returned without being shown, so the caller decides when to display it.
    return context.alert {
        customView = binding.root
        negativeButton(R.string.close) {
        }
    }
}
