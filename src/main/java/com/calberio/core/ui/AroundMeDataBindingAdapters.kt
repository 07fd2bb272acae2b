/*
 * Provides data-binding adapters that layouts use to set a text colour, an optional tinted image,
 * and a circular icon. Each static method receives the attribute values from the binding layer. It
 * then chooses one source by precedence: a colour string over a colour resource, and an image URL
 * over a local icon drawn on a coloured circle.
 */
package com.calberio.core.ui

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calberio.core.data.transport.getDrawableCircle
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatColorList

object AroundMeDataBindingAdapters {

    @JvmStatic
    @BindingAdapter("textColor", "primaryColor")
    fun textColor(view: TextView, @ColorRes color: Int, primaryColor: String?) {
        // primaryColor takes precedence and must be a form Color.parseColor accepts, such as
        // "#FF0000". If it is null and color equals Resources.ID_NULL (0), the text colour is left
        // untouched.
        when {
            primaryColor != null -> view.setTextColor(ColorStateList.valueOf(Color.parseColor(primaryColor)))
            color != Resources.ID_NULL -> view.setTextColor(view.context.getCompatColorList(color))
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["imageInfo", "imageInfoTint"], requireAll = false)
    fun imageInfo(view: ImageView, @DrawableRes image: Int?, @ColorRes imageTint: Int?) {
        // Because requireAll is false, missing attributes arrive as null. A null image hides the
        // view with GONE, so it takes no layout space.
        if (image != null) {
            view.visibility = View.VISIBLE
            view.setImageResource(image)
        } else {
            view.visibility = View.GONE
        }
        // The tint is applied whether or not an image was set, and a null tint leaves the current
        // tint list in place.
        imageTint?.let {
            val mColorStateList = ColorStateList.valueOf(ContextCompat.getColor(view.context, it))
            ImageViewCompat.setImageTintList(view, mColorStateList)
        }
    }

    /**
     * Set a color filter with the color pass in parameter, it sets also the icon
     */
    @JvmStatic
    @BindingAdapter(value = ["dataIcon", "dataIconColor", "dataIconUrl"], requireAll = false)
    @Suppress("LongParameterList")
    fun ImageView.setIconFromIconColorAndOperator(
        @DrawableRes icon: Int,
        @ColorRes color: Int,
        imageUrl: String? = null
    ) {
        imageUrl?.let {
            Glide.with(context)
                .load(it)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(this)

            // If the view holds a drawable right after the Glide request starts, its tint is
            // cleared and the method returns. Otherwise, execution falls through to the circle
            // drawable.
            drawable?.let {
                DrawableCompat.setTintList(it, null)
                return
            }
        }

        // Reached when there is no URL, or when the view had no drawable after the load started.
        // The icon is drawn on a circle filled with the resolved colour resource.
        setImageDrawable(
            context.getDrawableCircle(
                iconId = icon,
                circleColor = context.getCompatColor(color),
                null
            )
        )
    }
}
