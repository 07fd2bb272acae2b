package com.calberio.core.data.transport

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calberio.core.R
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

class ModeView(context: Context, attrs: AttributeSet) :
    AppCompatImageView(context, attrs) {

    init {
        // Layout previews show a BIKE icon; a mode attribute read below replaces it.
        if (isInEditMode) setDrawableFor(Modes.BIKE)

        context.obtainStyledAttributes(attrs, R.styleable.ModeIconView).apply {
            getString(R.styleable.ModeIconView_mode)?.also {
                Modes.fromEnumNullable(it)?.also { mode -> setDrawableFor(mode) }
            }
            // The TypedArray must be recycled once it has been read.
            recycle()
        }
    }

    /**
     * Updates this image drawable registering the actual drawable for the given mode
     */
    fun setDrawableFor(mode: Modes?) = setDrawableFor(mode, null as String?)

    /**
     * Updates this image drawable registering the actual drawable for the given mode and brand
     * Some [com.calberio.model.core.data.network.AppNetwork.Operator] define a specific transport images to display to the end users
     */
    fun setDrawableFor(mode: Modes?, brand: AppNetwork.Operator? = null) =
        setDrawableFor(mode, brand?.logoUrl)

    /**
     * Updates this image drawable registering the actual drawable for the given mode.
     * If [imageUrl] is not null, the given image url is loaded using Glide. If an error occurs, it fallbacks on mode's default drawable
     */
    fun setDrawableFor(mode: Modes?, imageUrl: String? = null, @DrawableRes fallbackAsset: Int? = null) {
        // Resolved before loading so Glide can show it when the URL fails.
        val fbDrawable = mode?.getDrawableCircle(context)
        var isImageSet = false

        if (imageUrl != null) {
            Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .error(fbDrawable ?: fallbackAsset?.let { ContextCompat.getDrawable(context, it) })
                .into(this)

            // Checked immediately after into(): only a drawable already on the view counts, and
            // its tint is cleared so the remote image keeps its own colours.
            isImageSet = drawable?.apply { DrawableCompat.setTintList(this, null) } != null
        }

        if (!isImageSet && fbDrawable != null) {
            setImageDrawable(fbDrawable)
            isImageSet = true
        }

        // Reached only when there is neither an image nor a mode drawable, for example for a null
        // mode.
        if (!isImageSet && fallbackAsset != null) {
            setImageResource(fallbackAsset)
        }
    }
}
