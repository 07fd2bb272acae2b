package com.calberio.route.ui.via

import androidx.lifecycle.ViewModel

/**
 * The duration chosen for a via step.
 */
class ViaViewModel : ViewModel() {
    /**
     * The time to stay at the via, in minutes; null until the user chooses one.
     */
    var duration: Int? = null
}
