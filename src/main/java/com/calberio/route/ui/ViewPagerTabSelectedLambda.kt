/*
 * On invocation, sets the fragment's journeyTimeUpdateWaitDelayResolved flag, then reports the
 * view pager's current item to the view model's onTabSelected.
 */
package com.calberio.route.ui

import android.view.View
import com.calberio.route.databinding.RouteFragmentBinding

internal class ViewPagerTabSelectedLambda(
    private val binding: RouteFragmentBinding,
    private val fragment: RouteFragment,
    inlinedView: View,
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.journeyTimeUpdateWaitDelayResolved = true
        fragment.viewModel.onTabSelected(position = binding.viewPager.currentItem)
    }
}
