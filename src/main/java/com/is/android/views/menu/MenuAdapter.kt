/*
 * Builds the RecyclerView adapter for the menu list, which shows header, card and default entries.
 * Each entry type has its own view-binding delegate. The list differ picks the delegate by the
 * item's subtype. The card delegate does most of the work: it shapes the card's corners, shows
 * either the logged user's photo and name or a themed icon and label, and shows a notification
 * badge. Click handlers are set once per view holder and pass on whichever item is bound at the
 * time of the click.
 */
package com.`is`.android.views.menu

import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.core.util.views.ViewOutlineProvider
import com.`is`.android.R
import com.`is`.android.databinding.MenuCardItemBinding
import com.`is`.android.databinding.MenuDefaultItemBinding
import com.`is`.android.databinding.MenuHeaderItemBinding
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.getThemeColor
import com.`is`.android.sharedextensions.getThemeColorStateList
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem

/**
 * Diffing goes through DiffCallback on a background thread, so callers submit new lists rather
 * than changing the shown one. Each delegate claims only its own MenuItem subtype, so the order of
 * the delegates does not decide the match.
 */
fun menuAdapter(onClickListener: (MenuItem) -> Unit): AsyncListDifferDelegationAdapter<MenuItem> =
    AsyncListDifferDelegationAdapter<MenuItem>(
        DiffCallback(),
        headerDelegate(),
        cardDelegate(onClickListener),
        defaultDelegate(onClickListener)
    )

/**
 * Inflates the header layout and binds no data, so every header row looks the same.
 */
private fun headerDelegate(): AdapterDelegate<List<MenuItem>> {
    return adapterDelegateViewBinding<MenuItem.Header, MenuItem, MenuHeaderItemBinding>(
        { inflater, root ->
            MenuHeaderItemBinding.inflate(
                inflater,
                root,
                false
            )
        }
    ) {
    }
}

private fun cardDelegate(
    onClickListener: (MenuItem) -> Unit,
): AdapterDelegate<List<MenuItem>> {
    return adapterDelegateViewBinding<MenuItem.Card, MenuItem, MenuCardItemBinding>(
        { inflater, root ->
            MenuCardItemBinding.inflate(
                inflater,
                root,
                false
            )
        }
    ) {
        // Set once when the holder is created. `item` is read when the click happens, so a
        // recycled holder reports the item it is showing now.
        binding.root.setOnClickListener { onClickListener(item) }

        // The radius is converted from dp to pixels once per holder and reused by every later
        // bind.
        val cornerRadius = context.dp2px(13)

        bind {
            item.target.run {
                binding.cardView.run {
                    clipToOutline = true
                    // Rounds only the edges the item asks for. For example, topCornered=true and
                    // botCornered=false rounds the top two corners only. A radius of 0 keeps the
                    // outline clipping on but leaves the corners square.
                    outlineProvider =
                        when {
                            item.topCornered && item.botCornered ->
                                ViewOutlineProvider.corneredBounds(cornerRadius)
                            item.topCornered ->
                                ViewOutlineProvider.corneredTopBounds(cornerRadius)
                            item.botCornered ->
                                ViewOutlineProvider.corneredBotBounds(cornerRadius)
                            else -> ViewOutlineProvider.corneredBounds(0)
                        }
                }
                binding.title.setTextColor(
                    context.getCompatColor(R.color.text_primary_menu_item),
                )

                // The user-related identifiers are shown in bold. Typeface is reset to NORMAL for
                // all others, so a recycled view never keeps bold text.
                binding.title.setTypeface(
                    null,
                    when (item.menuIdentifier) {
                        MenuIdentifier.NOT_LOGGED_USER,
                        MenuIdentifier.LOGGED_USER,
                        MenuIdentifier.NOT_LOGGED_USER_18,
                        -> Typeface.BOLD

                        else -> Typeface.NORMAL
                    },
                )
                val userIconAndName = item.userIconAndName
                // In the pair, first is the image source passed to Glide and second is the shown
                // name. A logged user with no pair falls through to the generic label and icon.
                if (item.menuIdentifier == MenuIdentifier.LOGGED_USER && userIconAndName != null) {
                    binding.title.text = userIconAndName.second
                    binding.icon.isVisible = true
                    // The other branch tints the icon. That filter must be removed here, or a
                    // reused view would tint the user's photo.
                    binding.icon.clearColorFilter()

                    val placeholderDrawable = context.getCompatDrawable(
                        R.drawable.ic_menu_profile_default,
                    )
                        ?.also {
                            DrawableCompat.setTintList(
                                it,
                                context.getThemeColorStateList(R.attr.networkPrimaryColor),
                            )
                        }

                    // Stacks the background under the tinted profile icon. listOfNotNull drops any
                    // drawable that fails to resolve, so the layer never holds null.
                    val placeholder = LayerDrawable(
                        listOfNotNull(
                            context.getCompatDrawable(
                                R.drawable.ic_menu_profile_default_background,
                            ),
                            placeholderDrawable,
                        ).toTypedArray()
                    )

                    // The same layered drawable is shown while loading and after a failed load.
                    // The result is cropped to a circle.
                    Glide.with(binding.icon.context)
                        .load(userIconAndName.first)
                        .placeholder(
                            placeholder,
                        )
                        .error(
                            placeholder,
                        )
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.icon)
                } else {
                    binding.icon.setColorFilter(context.getThemeColor(R.attr.networkSecondaryColor))
                    binding.title.text = labelId.getString(context)
                    // With no iconId the view is hidden but keeps its old image.
                    binding.icon.isVisible = iconId != null
                    iconId?.let {
                        binding.icon.setImageResource(it)
                        binding.icon.isChecked = true
                    }
                }

                // When the resource flag is off, a single space is shown instead of the number, so
                // the badge appears as a marker only.
                binding.notification.text =
                    if (context.resources.getBoolean(
                            R.bool.display_detailed_notification_count,
                        )) {
                        notificationCount.toString()
                    } else {
                        " "
                    }
                // Hidden for a count of zero or less.
                binding.notification.isGone = notificationCount <= 0
            }
        }
    }
}

private fun defaultDelegate(
    onClickListener: (MenuItem) -> Unit,
): AdapterDelegate<List<MenuItem>> {
    return adapterDelegateViewBinding<MenuItem.Default, MenuItem, MenuDefaultItemBinding>(
        { inflater, root -> MenuDefaultItemBinding.inflate(inflater, root, false) }
    ) {
        // Default rows show only the target's label text and forward clicks the same way as cards.
        binding.root.setOnClickListener { onClickListener(item) }

        bind {
            item.target.run {
                binding.title.text = labelId.getString(context)
            }
        }
    }
}
