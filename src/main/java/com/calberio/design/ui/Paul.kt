/*
 * Builds Lottie illustration views for fixed app states, each tinted at runtime with the current
 * theme's network colors. Every public factory delegates to createLottieAnimation, which resolves
 * the theme colors, attaches color-filter callbacks to named animation layers and starts playback
 * immediately. Only the location-loading animation is set to repeat forever.
 */
package com.calberio.design.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.View

import androidx.core.graphics.ColorUtils

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.calberio.design.R

/**
 * Provides a centralized access to all the illustration animations
 */
object Paul {

    fun notLogged(context: Context): View = createLottieAnimation(context, R.raw.anim_account_creation)

    fun notLinked(context: Context): View = createLottieAnimation(context, R.raw.anim_link_account)

    fun missingPhone(context: Context): View = createLottieAnimation(context, R.raw.anim_add_phone)

    fun error(context: Context): View = createLottieAnimation(context, R.raw.anim_failure)

    fun success(context: Context): View = createLottieAnimation(context, R.raw.anim_success)

    fun alert(context: Context): View = createLottieAnimation(context, R.raw.anim_alert)

    fun features(context: Context): View = createLottieAnimation(context, R.raw.anim_features)

    /**
     * repeatCount is set after createLottieAnimation has already called playAnimation, so the
     * running animation switches to looping.
     */
    fun loadingLocation(context: Context): View = createLottieAnimation(context, R.raw.anim_loading_location)
        .apply { repeatCount = ValueAnimator.INFINITE }

    fun waiting(context: Context): View = createLottieAnimation(context, R.raw.anim_waiting)

    fun createLottieAnimation(context: Context, animation: Int): LottieAnimationView {
        // Passing true follows attribute references, so data holds the final color value rather
        // than a reference.
        fun Context.getThemeColor(attr: Int): Int {
            val resolvedColor = TypedValue()
            theme.resolveAttribute(attr, resolvedColor, true)
            return resolvedColor.data
        }

        var primaryColor = context.getThemeColor(R.attr.networkPrimaryColor)
        // Mixes 40% white into the primary color before any darkening below; for example,
        // 0xFFFF0000 becomes 0xFFFF6666, because green goes from 0 to 0.4 × 255 = 102.
        val alphaColor = ColorUtils.blendARGB(primaryColor, Color.WHITE, 0.4F)
        val secondaryColor = context.getThemeColor(R.attr.networkSecondaryColor)
        // Darken the primary color so it stays distinguishable from the secondary one
        if (primaryColor == secondaryColor) {
            // A 20% blend with black scales each channel by 0.8, so 0xFFFF0000 becomes 0xFFCC0000.
            primaryColor = ColorUtils.blendARGB(primaryColor, Color.BLACK, 0.2F)
        }

        // In each key path, "**" matches any depth of layer nesting, so every matching layer in
        // the animation is tinted.
        return LottieAnimationView(context).apply {
            setAnimation(animation)
            this.addValueCallback(
                KeyPath("**", "PrimaryColor", "Fond 1"),
                LottieProperty.COLOR_FILTER,
                SimpleLottieValueCallback<ColorFilter> {
                    // SRC_ATOP keeps the layer's own alpha and replaces its color with
                    // primaryColor.
                    PorterDuffColorFilter(
                        primaryColor,
                        PorterDuff.Mode.SRC_ATOP,
                    )
                })
            this.addValueCallback(
                KeyPath("**", "PrimaryColor10", "Fond 1"),
                LottieProperty.COLOR_FILTER,
                SimpleLottieValueCallback<ColorFilter> {
                    // The alpha is forced to 150 of 255, and SRC mode replaces the pixels together
                    // with their alpha, so these layers draw semi-transparent.
                    PorterDuffColorFilter(
                        ColorUtils.setAlphaComponent(alphaColor, 150),
                        PorterDuff.Mode.SRC,
                    )
                })
            this.addValueCallback(
                KeyPath("**", "SecondaryColor", "Fond 1"),
                LottieProperty.COLOR_FILTER,
                SimpleLottieValueCallback<ColorFilter> {
                    // Unlike primaryColor, secondaryColor is never darkened and is applied as the
                    // theme resolved it.
                    PorterDuffColorFilter(
                        secondaryColor,
                        PorterDuff.Mode.SRC_ATOP,
                    )
                })
            // Playback starts at creation, so callers get a view that is already animating.
            playAnimation()
        }
    }
}
