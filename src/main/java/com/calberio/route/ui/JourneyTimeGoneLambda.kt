/*
 * Transition callback that calls gone(true) on the arrive-earlier button, the leave-later button
 * and the separator of the bound route fragment.
 */
package com.calberio.route.ui

import androidx.transition.Transition
import com.calberio.route.databinding.RouteFragmentBinding
import com.`is`.android.sharedextensions.gone

private class JourneyTimeGoneLambda(
    private val binding: RouteFragmentBinding
) :
    (Transition) -> Unit {
    override fun invoke(transition: Transition) {
        with(binding) {
            arriveEarlierButton.gone(true)
            leaveLaterButton.gone(true)
            separatorView.gone(true)
        }
    }
}
