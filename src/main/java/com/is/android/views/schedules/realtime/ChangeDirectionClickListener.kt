package com.`is`.android.views.schedules.realtime

import android.view.View
import com.`is`.android.views.schedules.StopPointDirectionLayout

/**
 * The change direction button of the real time map: turns the button and shows the other
 * direction of the line.
 */
data class ChangeDirectionClickListener(
    private val layout: StopPointDirectionLayout,
    private val fragment: RealTimeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        layout.rotateButton()
        fragment.viewModel.changeDirection()
    }
}
