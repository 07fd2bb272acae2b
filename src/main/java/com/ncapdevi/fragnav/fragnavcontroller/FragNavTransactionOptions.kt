package com.ncapdevi.fragnav.fragnavcontroller

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes

/**
 * Animations of one navigation transaction. Pushes use the enter and exit animations, pops the
 * pop ones.
 *
 * @param unset true when the caller set nothing, so the current screen's own options are used.
 */
class FragNavTransactionOptions(val unset: Boolean = false) {
    @AnimatorRes @AnimRes
    var enterAnimation: Int = 0

    @AnimatorRes @AnimRes
    var exitAnimation: Int = 0

    @AnimatorRes @AnimRes
    var popEnterAnimation: Int = 0

    @AnimatorRes @AnimRes
    var popExitAnimation: Int = 0

    class Builder {
        private val options = FragNavTransactionOptions()

        fun customAnimations(
            @AnimatorRes @AnimRes enterAnimation: Int,
            @AnimatorRes @AnimRes exitAnimation: Int,
            @AnimatorRes @AnimRes popEnterAnimation: Int,
            @AnimatorRes @AnimRes popExitAnimation: Int
        ): Builder = apply {
            options.enterAnimation = enterAnimation
            options.exitAnimation = exitAnimation
            options.popEnterAnimation = popEnterAnimation
            options.popExitAnimation = popExitAnimation
        }

        fun build(): FragNavTransactionOptions = options
    }
}
