/*
 * Transition callback that calls visible with a 150 ms duration on the journey-time buttons,
 * choosing which ones from two flags fixed at construction.
 */
package com.calberio.route.ui

import androidx.transition.Transition
import com.calberio.route.databinding.RouteFragmentBinding
import com.`is`.android.sharedextensions.visible

private class JourneyTimeVisibilityLambda(
    private val binding: RouteFragmentBinding, private val fragment: RouteFragment,
    private val isArriveEarlierVisible: Boolean, private val isLeaveLaterVisible: Boolean
) :
    (Transition) -> Unit {
    override fun invoke(transition: Transition) {
        with(binding) {
            // The separator is shown only when both buttons are; with one flag set only that
            // button is shown, and with neither set nothing is called.
            if (isArriveEarlierVisible && isLeaveLaterVisible) {
                separatorView.visible(true, duration = 150L)
                arriveEarlierButton.visible(true, duration = 150L)
                leaveLaterButton.visible(true, duration = 150L)
            } else if (isLeaveLaterVisible) {
                leaveLaterButton.visible(true, duration = 150L)
            } else if (isArriveEarlierVisible) {
                arriveEarlierButton.visible(true, duration = 150L)
            }
        }
    }
}
