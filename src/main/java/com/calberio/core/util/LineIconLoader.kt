/*
 * Draws a rounded badge holding the line's text in the line's colours and keeps each drawn bitmap
 * in a cache, so the same line and colours are drawn only once. When the line has a web picture,
 * the badge is Glide's placeholder and error image while that picture loads; otherwise the badge
 * is shown alone. The single instance returned by getInstance owns the cache, so every caller
 * shares the same bitmaps, and access to the cache is synchronized.
 */
package com.calberio.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

/**
 * Draws line icons: the line number in the line's colours, replaced by the line's picture when
 * the line has one.
 */
class LineIconLoader private constructor() {

    /**
     * Keyed by line, background colour, text colour and text joined with "|"; nothing here ever
     * removes an entry.
     */
    private val icons = HashMap<String, Bitmap>()

    /**
     * Shows the icon of line in target. The number icon is shown at once; when imageName is the
     * address of the line's picture, the picture is then loaded over it, timestamp telling its
     * versions apart.
     */
    fun loadLineDrawable(
        context: Context,
        line: String,
        timestamp: String?,
        imageName: String?,
        backgroundColor: Int,
        textColor: Int,
        text: String?,
        target: ImageView
    ) {
        // The badge is built before any load because it is both the placeholder and the fallback
        // when the picture fails.
        val numberIcon = getNumberIcon(context, line, backgroundColor, textColor, text.orEmpty())
        target.contentDescription = text
        if (imageName != null && (imageName.startsWith("http://") || imageName.startsWith("https://"))) {
            // The signature is the timestamp, or the line name when there is none, so a new
            // timestamp makes Glide fetch the picture again instead of reusing its cached copy for
            // the same address.
            Glide.with(target)
                .load(imageName)
                .signature(ObjectKey(timestamp ?: line))
                .placeholder(numberIcon)
                .error(numberIcon)
                .into(target)
        } else {
            // Clearing cancels any earlier Glide request on this view, which could otherwise
            // finish later and cover the badge.
            Glide.with(target).clear(target)
            target.setImageDrawable(numberIcon)
        }
    }

    private fun getNumberIcon(context: Context, line: String, backgroundColor: Int, textColor: Int, text: String): Drawable {
        val key = "$line|$backgroundColor|$textColor|$text"
        val bitmap = synchronized(icons) {
            icons.getOrPut(key) { drawNumberIcon(context, backgroundColor, textColor, text) }
        }
        // Each call wraps the shared cached bitmap in a fresh drawable.
        return BitmapDrawable(context.resources, bitmap)
    }

    private fun drawNumberIcon(context: Context, backgroundColor: Int, textColor: Int, text: String): Bitmap {
        val density = context.resources.displayMetrics.density
        val height = ICON_HEIGHT_DP * density
        val padding = ICON_PADDING_DP * density
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = TEXT_SIZE_DP * density
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
        }
        // The badge is at least square. At density 2 the height is 48 px and the padding 8 px:
        // text 20 px wide gives 36, so the width stays 48; text 60 px wide gives 76.
        val width = maxOf(height, textPaint.measureText(text) + 2 * padding)
        val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
        val radius = CORNER_RADIUS_DP * density
        canvas.drawRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), radius, radius, backgroundPaint)
        // The text is centred vertically on its ascent and descent.
        val baseline = bitmap.height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, bitmap.width / 2f, baseline, textPaint)
        return bitmap
    }

    companion object {
        private const val ICON_HEIGHT_DP = 24f
        private const val ICON_PADDING_DP = 4f
        private const val TEXT_SIZE_DP = 13f
        private const val CORNER_RADIUS_DP = 4f

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * instance.
         */
        private val sharedInstance by lazy { LineIconLoader() }

        @JvmStatic
        fun getInstance(): LineIconLoader = sharedInstance
    }
}
