/*
 * Sends each fragment name it receives as a navigation event, stamped with the current time.
 */
package com.`is`.android.views

import androidx.lifecycle.lifecycleScope
import java.util.Date
import kotlinx.coroutines.launch

internal class FragmentNavigationHandler(
    private val system: MainCalbeRio,
) : (String) -> Unit {

    override fun invoke(fragmentName: String) {
        system.lifecycleScope.launch {
            // This runs in the lifecycle scope, and the safe call drops the event when the
            // transmitter is null.
            system.viewModel.flipperNavigationTransmitter?.sendNavigationEvent("fragment://navigate_to", fragmentName, Date())
        }
    }
}
