/*
 * Binding adapters that let layout XML push around-me data into Android views through custom
 * attributes. Each function is an extension on a view type, and data binding picks the overload by
 * attribute names and view class, so one attribute set can serve both image views and image
 * buttons. Line colours arrive as hex strings without a leading '#', and a string that fails to
 * parse falls back to a fixed colour. The count adapters treat -1 as the signal to hide the view.
 * Brand logos and user photos are fetched into the target view with Glide.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.data.transport.getModeName
import com.calberio.core.util.LineIconLoader
import com.calberio.homearoundme.R
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatColorList
import com.`is`.android.sharedextensions.parseColor

object AroundMeDataBindingAdapters {

	@JvmStatic
	@BindingAdapter(
			value = ["aroundMe_modeName"],
			requireAll = false)
	/**
	 * Uses the mode's string resource when getModeName returns one, otherwise the enum's toString,
	 * then upper-cases the first letter.
	 */
	fun TextView.modeName(mode: Modes) {
		text = (mode.getModeName()?.let { context.getString(it) } ?: mode.toString()).capitalize()
	}

	@JvmStatic
	@BindingAdapter(
			value = ["aroundMe_typeName"],
			requireAll = false)
	fun TextView.typeName(@StringRes typeNameRes: Int) {
		text = context.getString(typeNameRes).capitalize()
	}

	@JvmStatic
	@BindingAdapter(
			value = ["aroundMe_titleBrandName", "aroundMe_titleName"],
			requireAll = false)
	/**
	 * With requireAll false, an unbound brand arrives as null, so the operator's name is shown
	 * only when a brand is bound; otherwise the plain name is used.
	 */
	fun TextView.setBrandNameOrOperatorNameOrDataName(brand: AppNetwork.Operator? = null, name: String) {
		text = brand?.name ?: name
	}

	/**
	 * Entry point for code that sets the icon directly rather than through binding; it passes all
	 * arguments through unchanged.
	 */
	fun ImageView.applyColorAndBranding(@DrawableRes iconRes: Int,
										@ColorRes colorRes: Int,
										brand: AppNetwork.Operator? = null) {
		setIconFromIconColorAndOperator(iconRes, colorRes, brand)
	}

	@JvmStatic
	@BindingAdapter(
			value = ["aroundMe_dataIcon", "aroundMe_dataIconColor", "aroundMe_dataIconBrandInfo"],
			requireAll = false)
	fun ImageView.setIconFromIconColorAndOperator(@DrawableRes icon: Int,
												  @ColorRes color: Int,
												  brand: AppNetwork.Operator? = null) {
		// The circle drawable is built first because it is both Glide's error image and the image
		// set when no brand is given.
		val drawable = getDrawableCircle(context, icon, context.getCompatColor(color))

		if (brand != null) {
			// The logo loads asynchronously, and if it fails Glide puts the circle drawable into
			// the view.
			Glide.with(context)
					.load(brand.logoUrl)
					.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
					.error(drawable)
					.into(this)

			// Keep the brand logo's own colours when an image is already shown
			val current = this.drawable
			// When the view already holds a drawable, its tint is cleared and the method returns
			// without setting the circle; only an empty view falls through to the line below.
			if (current != null) {
				DrawableCompat.setTintList(current, null)
				return
			}
		}
		setImageDrawable(drawable)
	}

	@JvmStatic
	@BindingAdapter(
			value = ["aroundMe_isAvailable", "aroundMe_availableParks"],
			requireAll = true)
	/**
	 * Both attributes must be bound. availableParks picks the plural form and is also the number
	 * formatted into it, and the text and green colour are set only in the visible branch.
	 */
	fun TextView.availableParks(isAvailable: Boolean, availableParks: Int) {
		visibility = if (isAvailable) {
			text = resources.getQuantityString(R.plurals.around_me_capacity_stand, availableParks, availableParks)
			setTextColor(context.getCompatColorList(R.color.real_time_green))
			View.VISIBLE
		} else {
			View.GONE
		}
	}

	@JvmStatic
	@BindingAdapter("backgroundTint")
	fun AppCompatImageView.backgroundTint(@ColorRes aRes: Int) {
		// Replaces the tint on the view's current background drawable with the resolved colour
		// resource.
		DrawableCompat.setTintList(background, context.getCompatColorList(aRes))
	}

	private fun serverColorToColorStateList(serverColor: String?): ColorStateList {
		// Opaque black is kept when parsing throws; a null colour becomes "#null", which is
		// rejected. For example, "00A0E0" becomes "#00A0E0".
		var color = 0xFF000000.toInt()
		try {
			// White lines are shown in grey so they stay visible
			color = if (serverColor == "FFFFFF") 0xFF888888.toInt()
			else Color.parseColor("#$serverColor")
		} catch (_: IllegalArgumentException) {
		}

		return ColorStateList.valueOf(color)
	}

	@JvmStatic
	@BindingAdapter("aroundMe_textColor")
	fun TextView.textColor(@ColorRes mode: Int) {
		// 0 is the empty resource id, so an unset colour leaves the current text colour unchanged.
		if (mode != 0) {
			setTextColor(context.getCompatColorList(mode))
		}
	}

	@JvmStatic
	@BindingAdapter("aroundMe_capacity")
	fun TextView.capacity(capacity: Int? = -1) {
		// Null and -1 both hide the view; any other value, 0 included, shows the capacity label
		// followed by the number, as in ": 12".
		visibility = if (capacity != null && capacity != -1) {
			text = context.getString(R.string.capacity) + ": $capacity"
			View.VISIBLE
		} else {
			View.GONE
		}
	}

	@JvmStatic
	@BindingAdapter("aroundMe_bikes")
	fun TextView.bikes(capacity: Int = -1) {
		// Only -1 hides the view. Any other value, 0 included, selects the plural form and is
		// formatted into it, and the text is set to black.
		visibility = if (capacity != -1) {
			setTextColor(context.getCompatColor(R.color.black))
			text = resources.getQuantityString(R.plurals.around_me_capacity_bike, capacity, capacity)
			View.VISIBLE
		} else View.GONE
	}

	@JvmStatic
	@BindingAdapter("aroundMe_kickscooters")
	fun TextView.kickscooters(capacity: Int = -1) {
		// Follows the same -1 rule as bikes, but uses the kick-scooter plural.
		visibility = if (capacity != -1) {
			setTextColor(context.getCompatColor(R.color.black))
			text = resources.getQuantityString(R.plurals.around_me_capacity_kickscooter, capacity, capacity)
			View.VISIBLE
		} else View.GONE
	}

	@JvmStatic
	@BindingAdapter("aroundMe_stands")
	fun TextView.stands(capacity: Int = -1) {
		// Follows the same -1 rule, but uses the stand plural, which availableParks also uses.
		visibility = if (capacity != -1) {
			setTextColor(context.getCompatColor(R.color.black))
			text = resources.getQuantityString(R.plurals.around_me_capacity_stand, capacity, capacity)
			View.VISIBLE
		} else View.GONE
	}

	@JvmStatic
	@BindingAdapter("aroundMe_stopName")
	fun TextView.stopName(name: String) {
		text = name
	}

	@JvmStatic
	@BindingAdapter(
			value = ["aroundMe_lineColor", "aroundMe_lineTextColor"],
			requireAll = false)
	fun AppCompatTextView.lineColor(color: String?, textColor: String?) {
		context?.let {
			// The rounded card background is set before tinting so that the tint lands on that
			// shape and not on whatever background was there.
			setBackgroundResource(R.drawable.line_card_view_cornered)
			DrawableCompat.setTintList(background, serverColorToColorStateList(color))

			var hexColor = Color.WHITE
			try {
				// The text colour falls back to white when parsing fails, for example when
				// textColor is null and becomes "#null".
				hexColor = Color.parseColor("#$textColor")
			} catch (_: IllegalArgumentException) {
			}
			setTextColor(ColorStateList.valueOf(hexColor))
		}
	}

	@JvmStatic
	@BindingAdapter("aroundMe_lineIconDrawable")
	fun AppCompatImageView.lineColor(icon: Drawable?) {
		icon?.let { setImageDrawable(it) }
	}

	@JvmStatic
	@BindingAdapter("aroundMe_lineIconDrawable")
	fun AppCompatImageButton.lineIconDrawable(icon: Drawable?) {
		icon?.let { setImageDrawable(it) }
	}

	@JvmStatic
	@BindingAdapter(
			"aroundMe_lineNumber",
			"aroundMe_lineColor",
			"aroundMe_lineTextColor",
			"aroundMe_lineId",
			"aroundMe_lineImageTimestamp",
			"aroundMe_lineImageName",
			requireAll = true)
	/**
	 * requireAll = true, so all six attributes must be bound. The colour of R.color.black is
	 * passed to parseColor as the fallback for both colours.
	 */
	fun AppCompatImageView.lineIcon(number: String, color: String, textColor: String?, id: String,
									imageTimestamp: String?, imageName: String?
	) {
		// The loader receives the line id, image metadata, both parsed colours and the number,
		// along with this view as the destination for the drawable.
		LineIconLoader.getInstance().loadLineDrawable(context, id, imageTimestamp, imageName,
				color.parseColor(context.getCompatColor(R.color.black)),
				textColor.parseColor(context.getCompatColor(R.color.black)),
				number,
				this)
	}

	@JvmStatic
	@BindingAdapter(
			"aroundMe_lineNumber",
			"aroundMe_lineColor",
			"aroundMe_lineTextColor",
			"aroundMe_lineId",
			"aroundMe_lineImageTimestamp",
			"aroundMe_lineImageName",
			requireAll = true)
	/**
	 * Loads the icon the same way as the image-view version; binding picks this one when the
	 * attributes sit on an image button.
	 */
	fun AppCompatImageButton.lineIcon(number: String, color: String, textColor: String?, id: String,
									  imageTimestamp: String?, imageName: String?
	) {
		LineIconLoader.getInstance().loadLineDrawable(context, id, imageTimestamp, imageName,
				color.parseColor(context.getCompatColor(R.color.black)),
				textColor.parseColor(context.getCompatColor(R.color.black)),
				number,
				this)
	}

	@JvmStatic
	@BindingAdapter(
			value = ["aroundMe_lineButtonColor", "aroundMe_lineButtonTextColor"],
			requireAll = false)
	fun MaterialButton.lineButtonColor(color: String?, textColor: String?) {
		// Unlike lineColor on text views, this tints the button's existing background instead of
		// replacing it.
		DrawableCompat.setTintList(background, serverColorToColorStateList(color))

		var hexColor = Color.WHITE
		try {
			hexColor = Color.parseColor("#$textColor")
		} catch (_: IllegalArgumentException) {
		}
		setTextColor(ColorStateList.valueOf(hexColor))
	}

	@JvmStatic
	@BindingAdapter("aroundMe_lineButtonIcon")
	fun AppCompatImageButton.lineButtonIcon(@DrawableRes icon: Int) {
		setImageResource(icon)
		DrawableCompat.setTintList(background, ColorStateList.valueOf(Color.WHITE))
		// dp2px converts 2 dp to pixels for the current screen density before the elevation is
		// applied.
		ViewCompat.setElevation(this, context.dp2px(2).toFloat())
	}

	@JvmStatic
	@BindingAdapter("aroundMe_userImage")
	fun ImageView.loadImage(imageUrl: String?) {
		// A null or empty URL leaves the current image as it is. Otherwise the photo is cropped to
		// a circle.
		if (!imageUrl.isNullOrEmpty()) {
			Glide.with(context)
					.load(imageUrl)
					.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
					.apply(RequestOptions.circleCropTransform())
					.into(this)
		}
	}

	@JvmStatic
	@BindingAdapter("aroundMe_distance")
	fun TextView.distance(distance: Int = 0) {
		// The value is shown as metres with no conversion, so 250 gives "250 m".
		text = "$distance m"
	}

	@JvmStatic
	@BindingAdapter("aroundMe_secureStand")
	fun TextView.secureStand(secureStand: Int = 0) {
		// Only -1 hides the view. The default 0 still shows, using the zero plural form.
		visibility = if (secureStand != -1) {
			text = context.resources.getQuantityString(R.plurals.secure_bikes_secured_count, secureStand, secureStand)
			View.VISIBLE
		} else View.GONE
	}

	@JvmStatic
	@BindingAdapter("aroundMe_coveredStand")
	fun TextView.coveredStand(coveredStand: Int = 0) {
		// Follows the same -1 rule as secureStand, but uses the covered-stand plural.
		visibility = if (coveredStand != -1) {
			text = context.resources.getQuantityString(R.plurals.secure_bikes_covered_count, coveredStand, coveredStand)
			View.VISIBLE
		} else View.GONE
	}

}
