/*
 * Html calls getDrawable for each image while the text is built, before any bitmap exists, so an
 * empty DrawableHolder is returned at once and Glide fills it later from its own callback. When
 * the bitmap arrives it is scaled to fit the text's inner width, and the holder and the wrapped
 * drawable get the same bounds. The text is then assigned to the TextView again so the layout
 * picks up the new size. If Glide clears the load, the holder drops its bitmap and draws nothing.
 */
package com.`is`.android.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the images of an html text with Glide into textView, at most as wide as the text.
 */
class GlideImageGetterHelper(private val context: Context, private val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val holder = DrawableHolder()
        Glide.with(context).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val drawable = BitmapDrawable(context.resources, resource)
                val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
                // A TextView 500 px wide with 20 px padding on each side gives maxWidth 460, so a
                // 920×600 image becomes 460 wide and (line below) 600 × 460 / 920 = 300 high. When
                // the view is not laid out yet (maxWidth 0) or the image is narrower, its own
                // width is kept.
                val width = if (maxWidth in 1 until drawable.intrinsicWidth) maxWidth else drawable.intrinsicWidth
                // coerceAtLeast(1) keeps a zero-width bitmap from dividing by zero.
                val height = drawable.intrinsicHeight * width / drawable.intrinsicWidth.coerceAtLeast(1)
                drawable.setBounds(0, 0, width, height)
                holder.drawable = drawable
                holder.setBounds(0, 0, width, height)
                // Sets the text again so that it is laid out with the image's size
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                holder.drawable = null
            }
        })
        // Until the load ends, the holder has empty bounds, so the image takes no room in the
        // text.
        return holder
    }

    /**
     * Stands in the text for an image until it is loaded.
     */
    private class DrawableHolder : Drawable() {
        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            drawable?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            drawable?.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
