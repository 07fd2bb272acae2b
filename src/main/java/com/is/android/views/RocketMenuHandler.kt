/*
 * Turns rocket menu items into bottom sheet entries, each labelled by the item's title resource,
 * and shows them over the activity.
 */
package com.`is`.android.views

import androidx.fragment.app.FragmentActivity
import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem

internal class RocketMenuHandler(
    private val system: MainCalbeRio,
) : (List<RocketBottomSheetMenuItem>) -> Unit {

    override fun invoke(items: List<RocketBottomSheetMenuItem>) {
        val bottomSheetMenuItems = items.map { item ->
            BottomSheetMenuItem(label = item.titleId) {
                // Only NavigationFragment items act on click, and a fresh fragment instance is
                // created at click time, paired with the bundle, and handed to the rocket view
                // model. Other items do nothing.
                when (item) {
                    is RocketBottomSheetMenuItem.NavigationFragment -> {
                        system.rocketViewModel.openFragment(item.fragmentClass.newInstance() to item.bundle)
                    }
                    else -> Unit
                }
            }
        }
        // The cast throws ClassCastException if the system is not a FragmentActivity.
        BottomSheetMenu.show(system as FragmentActivity, bottomSheetMenuItems)
    }
}
