package com.ncapdevi.fragnav.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimationTools {

    private const val ANIMATION_DURATION = 200L

    /**
     * Animates the view from its current alpha and scale to the given ones. The animator is not
     * started.
     */
    fun createAnimator(view: View, alpha: Float, scale: Float): Animator =
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, alpha),
                ObjectAnimator.ofFloat(view, View.SCALE_X, view.scaleX, scale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.scaleY, scale)
            )
            duration = ANIMATION_DURATION
        }
}
