/*
 * Shows the layout only when there are no live vehicles, then sets an 8 dp map padding on every
 * side, adding the layout's pixel height at the bottom.
 */
package com.`is`.android.views.schedules.realtime

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.visibleOrGone
import kotlinx.coroutines.launch

class HasLiveVehiclesLayoutLambda(
    private val fragment: RealTimeFragment,
    private val model: RealTimeViewModel,
    private val hasLiveVehicles: Boolean
) : (ConstraintLayout) -> Unit {
    override fun invoke(layout: ConstraintLayout) {
        layout.visibleOrGone(!hasLiveVehicles, false)
        // With no live vehicles and a 150 px layout, the bottom padding becomes 150 plus the 8 dp
        // margin; otherwise only the margin.
        val mapPadding = if (hasLiveVehicles) 0 else layout.height
        fragment.lifecycleScope.launch {
            // The bottom padding keeps the map clear of the visible layout
            val padding = fragment.dp2px(8)
            model.setMapPadding(
                padding,
                padding,
                padding,
                mapPadding + padding
            )
        }
    }
}
