package com.`is`.android.views.schedules.stops

import androidx.lifecycle.ViewModel
import com.`is`.android.domain.network.location.line.Line

/**
 * State of the line detail screen kept while it lives: its line, and the tab last shown, which is
 * shown again when the screen comes back.
 */
class LineDetailViewModel : ViewModel() {
    var line: Line? = null

    /**
     * Null until a tab was shown.
     */
    var selectedTab: Int? = null
}
