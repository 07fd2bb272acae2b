/*
 * Turns drawables into bitmaps at an optional size and converts dp to pixels. The
 * bitmapFromVectorDrawable overloads load the drawable and pass it to toBitmap. toBitmap draws the
 * drawable into a mutable bitmap and calls createScaledBitmap only when both a height and a width
 * are given.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

// Drawable/Bitmap

fun Context.bitmapFromVectorDrawable(
    @DrawableRes resId: Int,
    height: Int? = null,
    width: Int? = null
): Bitmap? = ContextCompat.getDrawable(this, resId)?.let { it.toBitmap(height, width) }

fun Drawable?.toNullableBitmap(): Bitmap? = this?.toBitmap()

@JvmOverloads
fun Drawable.toBitmap(height: Int? = null, width: Int? = null): Bitmap {
    // A BitmapDrawable reuses its own bitmap. Other drawables get a new ARGB_8888 bitmap sized by
    // the requested dimension or the intrinsic one, and fall back to 1 when the intrinsic size is
    // not positive.
    var bitmap = if (this is BitmapDrawable) {
        bitmap
    } else {
        val intrinsicWidth = width ?: intrinsicWidth.takeIf { it > 0 }
        val intrinsicHeight = height ?: intrinsicHeight.takeIf { it > 0 }
        Bitmap.createBitmap(
            /* width  = */ intrinsicWidth ?: 1,
            /* height = */ intrinsicHeight ?: 1,
            /* config = */ Bitmap.Config.ARGB_8888
        )
    }
    // Canvas needs a mutable bitmap, so an immutable one is drawn into as a copy.
    if (!bitmap.isMutable) {
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }
    val canvas = Canvas(bitmap)
    // The bounds fill the whole canvas, so the drawable stretches to the bitmap size.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    // A single dimension only affects the created size for non-bitmap drawables, while both
    // dimensions also trigger rescaling.
    if (height != null && width != null) {
        bitmap = createScaledBitmap(bitmap, width, height)
    }
    return bitmap
}

/**
 * Multiplies by the system density and truncates, so 10 at density 2.625 gives 26.25, which
 * becomes 26.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun createScaledBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
    val scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

    // The source is drawn centered at its own size, and the matrix scales it about the center to
    // fill the target. For example, 100×50 into 200×200 draws at (50, 75) with ratios 2 and 4,
    // which spans 0 to 200 on both axes.
    val ratioX = newWidth / bitmap.width.toFloat()
    val ratioY = newHeight / bitmap.height.toFloat()
    val middleX = newWidth / 2.0f
    val middleY = newHeight / 2.0f

    val scaleMatrix = Matrix().apply {
        setScale(ratioX, ratioY, middleX, middleY)
    }

    val canvas = Canvas(scaledBitmap)
    canvas.setMatrix(scaleMatrix)
    canvas.drawBitmap(
        bitmap,
        middleX - bitmap.width / 2,
        middleY - bitmap.height / 2,
        Paint(Paint.FILTER_BITMAP_FLAG)
    )

    return scaledBitmap
}

/**
 * Shorthand for loading at the drawable's own size.
 */
fun Context.bitmapFromVectorDrawable(@DrawableRes resId: Int): Bitmap? = bitmapFromVectorDrawable(
    resId = resId,
    height = null,
    width = null
)

/**
 * With only a height, no rescaling happens, and the height sizes only non-bitmap drawables.
 */
fun Context.bitmapFromVectorDrawable(@DrawableRes resId: Int, height: Int?): Bitmap? =
    bitmapFromVectorDrawable(
        resId = resId,
        height = height,
        width = null
    )
