package com.calberio.flipper

import android.graphics.drawable.Drawable

import com.facebook.flipper.core.FlipperPlugin

class ModesDrawableRendererPlugin : FlipperPlugin {

    fun registerRenderCallback(callback: () -> List<RenderInfo>) = Unit

    /**
     * One entry per transport mode, pairing its legend circle and map preview drawables; either
     * drawable may be null.
     */
    data class RenderInfo(
        val mode: String,
        val circleDrawable: Drawable?, // The rendered circle same as on map legend (homescreen)
        val mapDrawable: Drawable?, // The rendered preview on map screen
        val borderType: String,
        val shouldTintBorderAndIcon: Boolean,
        val borderColorTintOverride: String
    )
}
