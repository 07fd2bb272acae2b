/*
 * Wraps two optional lambdas in a Transition.TransitionListener that forwards only start and end
 * events, ignoring cancel, pause and resume.
 */
package com.calberio.core.util.transitions

import androidx.transition.Transition

/**
 * A transition listener calling onStart and onEnd; null when neither is given.
 */
fun transitionListener(
    onStart: ((Transition) -> Unit)? = null,
    onEnd: ((Transition) -> Unit)? = null
): Transition.TransitionListener? {
    // With neither callback there is nothing to forward, so no listener object is created and
    // callers get null.
    if (onStart == null && onEnd == null) return null
    return object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {
            onStart?.invoke(transition)
        }

        override fun onTransitionEnd(transition: Transition) {
            onEnd?.invoke(transition)
        }

        override fun onTransitionCancel(transition: Transition) = Unit

        override fun onTransitionPause(transition: Transition) = Unit

        override fun onTransitionResume(transition: Transition) = Unit
    }
}
