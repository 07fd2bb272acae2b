/*
 * Dialog callback that ignores the dialog and pops the fragment's navigation stack back to its
 * root fragment.
 */
package com.`is`.android.data.action

import android.content.DialogInterface
import com.ncapdevi.fragnav.NavigationFragment

internal class LockWithCodeVehiclePopBack(private val fragment: NavigationFragment) : (DialogInterface) -> Unit {
    override fun invoke(param: DialogInterface) {
        fragment.findNavController().popBackToRootFragment()
    }
}
