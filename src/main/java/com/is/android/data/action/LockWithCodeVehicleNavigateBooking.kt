/*
 * Dialog callback that ignores the dialog it receives and calls repository.navigateToBooking with
 * the fragment and coroutine scope it was constructed with.
 */
package com.`is`.android.data.action

import android.content.DialogInterface
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

internal class LockWithCodeVehicleNavigateBooking(
    private val repository: MaasActionRepository,
    private val fragment: NavigationFragment,
    private val coroutineScope: CoroutineScope
) : (DialogInterface) -> Unit {
    override fun invoke(param: DialogInterface) {
        repository.navigateToBooking(fragment, coroutineScope)
    }
}
