/*
 * Builds the list adapter for the category-mode row. Each CategoryItem.Mode gets a coloured icon
 * and a label chosen by its category, and a click reports a category back to the caller.
 * aroundMeCategoryAdapter registers Diff and one delegate from categoryDelegate. That delegate
 * owns a tint cache shared by every bind. A boolean resource picks the icon styling: either the
 * code tints a ring background and the icon from selectedState, or it only sets the view's
 * selected flag.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateBuilder
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryModeBinding
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.getCompatDrawable

fun aroundMeCategoryAdapter(
    inflater: LayoutInflater,
    onCategoryClicked: (Category?) -> Unit
): AsyncListDifferDelegationAdapter<CategoryItem.Mode> = AdapterBuilder<CategoryItem.Mode>().apply {
    diffCallback(Diff)
    withView(categoryDelegate(onCategoryClicked))
}.build(inflater)

private fun categoryDelegate(
    onCategoryClicked: (Category?) -> Unit
): AdapterDelegateBuilder<CategoryItem.Mode, CategoryItem.Mode, AroundMeBottomSheetItemCategoryModeBinding> =
    AdapterDelegateBuilder<CategoryItem.Mode, CategoryItem.Mode, AroundMeBottomSheetItemCategoryModeBinding>().apply {
        // Tinted icons cached per (drawable, tint) so mutated drawables are reused across binds
        val categoryIcons = HashMap<Pair<Int, ColorStateList>, Drawable?>()
        // Styles the icon in one of two ways. With circled modes, a true or null selectedState
        // gets a ring tinted with the category colour and a white icon. A false state gets a light
        // grey icon and an untinted ring. Without circled modes, the view's selected flag carries
        // the state instead.
        val setColorIcon: (CategoryItem.Mode, ImageView, Int, Int) -> Unit =
            getModeColorSetter@{ item, imageView, colorId, drawableId ->
                val context = imageView.context
                val white = ColorStateList.valueOf(Color.WHITE)
                val lightGrey = context.getCompatColorList(R.color.around_me_bottom_sheet_category_icon_disabled)
                val myColor = context.getCompatColorList(colorId)
                // This flag is read from resources on every bind rather than once, so its value
                // follows the current configuration's resources.
                val circled = context.resources.getBoolean(R.bool.around_me_circled_modes)

                if (circled) {
                    imageView.background = context.getCompatDrawable(R.drawable.ic_ring_grey)
                    when (item.selectedState) {
                        // enabled or neutral
                        true, null -> {
                            imageView.backgroundTintList = myColor
                            // The key includes the tint, so the white and light grey variants of
                            // one icon are separate mutated instances. Tinting one therefore never
                            // recolours the other.
                            val coloredDrawable = categoryIcons.getOrPut(drawableId to white) {
                                context.getCompatDrawable(drawableId)?.apply { mutate() }
                            }
                            imageView.setImageDrawable(coloredDrawable)
                            // The tint goes on after setImageDrawable because it is applied to
                            // whatever drawable the view now holds, which is the cached instance
                            // for this tint.
                            DrawableCompat.setTintList(imageView.drawable, white)
                            // The background was just replaced with a fresh ring drawable, so it
                            // is tinted on each bind as well as through backgroundTintList.
                            DrawableCompat.setTintList(imageView.background, myColor)
                        }

                        false -> {
                            // Clearing the tint list lets a deselected ring keep its own colour
                            // instead of the category colour left over from an earlier bind of
                            // this recycled view.
                            imageView.backgroundTintList = null
                            val coloredDrawable = categoryIcons.getOrPut(drawableId to lightGrey) {
                                context.getCompatDrawable(drawableId)?.apply { mutate() }
                            }
                            imageView.setImageDrawable(coloredDrawable)
                            DrawableCompat.setTintList(imageView.drawable, lightGrey)
                            DrawableCompat.setTintList(imageView.background, null)
                        }
                    }
                } else {
                    Timber.i("Not manually handling things. Setting the selected state to ${item.selectedState}")
                    // A null state becomes true, so a neutral item looks selected, the same as in
                    // the circled branch.
                    imageView.isSelected = item.selectedState ?: true
                    imageView.setImageDrawable(context.getCompatDrawable(drawableId))
                    // Drops any ring background, leaving the icon's selected flag as the only
                    // visual state.
                    imageView.background = null
                }
            }

        bindBinding { inflater, parent ->
            AroundMeBottomSheetItemCategoryModeBinding.inflate(inflater, parent, false)
        }

        bindLayout { item, binding, _ ->
            val (colorId, drawableId) = when (item.category) {
                Category.PUBLICTRANSPORT -> R.color.mode_public_transport to R.drawable.ic_mode_public_transport_selectable
                Category.CARSHARING -> R.color.mode_carsharingstation to R.drawable.ic_mode_car_selectable
                Category.BIKE -> R.color.mode_bike to R.drawable.ic_mode_bike_selectable
                Category.PARK -> R.color.mode_park to R.drawable.ic_mode_park_selectable
                Category.TRAIN_RAPIDTRANSIT -> R.color.mode_train to R.drawable.ic_mode_train_rapidtransit_selectable
                Category.METRO -> R.color.mode_metro to R.drawable.ic_mode_metro_selectable
                Category.TRAM -> R.color.mode_tramway to R.drawable.ic_mode_tram_selectable
                Category.BUS -> R.color.mode_bus to R.drawable.ic_mode_bus_selectable
                Category.FREEFLOATING -> R.color.mode_scooter to R.drawable.ic_mode_scooter_selectable
                Category.SCOOTER -> R.color.mode_scooter to R.drawable.ic_mode_scooter_selectable
                Category.KICKSCOOTER -> R.color.mode_kickscooter to R.drawable.ic_mode_kickscooter_selectable
                Category.RIDESHARING -> R.color.mode_ridesharing to R.drawable.ic_mode_ridesharing_selectable
            }
            // colorId becomes the ring tint, and drawableId doubles as the first half of the cache
            // key.
            setColorIcon(item, binding.aroundmeModeIcon, colorId, drawableId)

            // This label mapping is exhaustive in the same way as the icon mapping above, so a new
            // Category needs a branch in both.
            binding.aroundmeModeText.setText(
                when (item.category) {
                    Category.PUBLICTRANSPORT -> R.string.home_around_me_mode_filter_public_transport
                    Category.CARSHARING -> R.string.home_around_me_mode_filter_carsharing
                    Category.PARK -> R.string.home_around_me_mode_filter_park
                    Category.BIKE -> R.string.home_around_me_mode_filter_bike
                    Category.TRAIN_RAPIDTRANSIT -> R.string.home_around_me_mode_filter_train_rapid_transit
                    Category.METRO -> R.string.home_around_me_mode_filter_metro
                    Category.TRAM -> R.string.home_around_me_mode_filter_tram
                    Category.BUS -> R.string.home_around_me_mode_filter_bus
                    Category.FREEFLOATING -> R.string.around_me_free_floating
                    Category.SCOOTER -> R.string.mode_scooter
                    Category.KICKSCOOTER -> R.string.mode_kickscooter
                    Category.RIDESHARING -> R.string.mode_ride_sharing
                }
            )
        }

        bindEvents { item, binding ->
            binding.aroundmeModeFabContainer.setOnClickListener {
                // The item is fetched when the click happens, not captured at bind time.
                val mode = item()
                // Clicking the already selected category clears the selection
                if (mode.selectedState == true) {
                    // Example: a BUS item with selectedState true sends null, while one with false
                    // or null sends BUS. A neutral item is drawn like a selected one but clicks
                    // like an unselected one.
                    onCategoryClicked(null)
                } else {
                    onCategoryClicked(mode.category)
                }
            }
        }
    }
