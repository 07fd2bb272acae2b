/*
 * Sends a Flipper desktop one snapshot of how each transport mode is drawn. The app registers a
 * callback that builds RenderInfo entries, and on each connect the plugin calls it, turns every
 * drawable into a base64 PNG string and sends the whole list as a single "modes" message. The
 * callback has to be registered before a desktop connects for its data to appear, because nothing
 * is resent until the next connect.
 */
package com.calberio.flipper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Base64

import com.facebook.flipper.core.FlipperArray
import com.facebook.flipper.core.FlipperConnection
import com.facebook.flipper.core.FlipperObject
import com.facebook.flipper.core.FlipperPlugin

import java.io.ByteArrayOutputStream

/**
 * Shows in Flipper how each transport mode is drawn, from the infos given by the registered
 * callback when a desktop connects.
 */
class ModesDrawableRendererPlugin : FlipperPlugin {

    /**
     * Null until registerRenderCallback runs; a later registration replaces the earlier one and is
     * only used on the next connect.
     */
    private var renderCallback: (() -> List<RenderInfo>)? = null

    fun registerRenderCallback(callback: () -> List<RenderInfo>) {
        renderCallback = callback
    }

    override fun getId(): String = "ModesDrawableRenderer"

    override fun onConnect(connection: FlipperConnection) {
        val modes = FlipperArray.Builder()
        // With no callback registered, modes stays empty and an empty array is still sent.
        renderCallback?.invoke()?.forEach { info ->
            modes.put(
                FlipperObject.Builder()
                    .put("mode", info.mode)
                    .put("circleDrawable", info.circleDrawable?.toPngBase64())
                    .put("mapDrawable", info.mapDrawable?.toPngBase64())
                    .put("borderType", info.borderType)
                    .put("shouldTintBorderAndIcon", info.shouldTintBorderAndIcon)
                    .put("borderColorTintOverride", info.borderColorTintOverride)
                    .build()
            )
        }
        connection.send("modes", FlipperObject.Builder().put("modes", modes).build())
    }

    override fun onDisconnect() = Unit

    override fun runInBackground(): Boolean = false

    private fun Drawable.toPngBase64(): String {
        // A drawable with no intrinsic size reports -1, so both sides are clamped to at least 1
        // pixel, since createBitmap rejects zero or negative sizes.
        val bitmap = Bitmap.createBitmap(intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }

    data class RenderInfo(
        val mode: String,
        val circleDrawable: Drawable?, // The rendered circle same as on map legend (homescreen)
        val mapDrawable: Drawable?, // The rendered preview on map screen
        val borderType: String,
        val shouldTintBorderAndIcon: Boolean,
        val borderColorTintOverride: String
    )
}
