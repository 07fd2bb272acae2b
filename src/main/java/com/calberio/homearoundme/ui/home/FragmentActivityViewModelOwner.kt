/*
 * Supplies Koin with a ViewModelOwner built from the fragment's host activity, so view models
 * resolved through it live in the activity's store rather than the fragment's.
 */
package com.calberio.homearoundme.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentActivityViewModelOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must only run while it is.
        val activity = fragment.requireActivity()
        return ViewModelOwner.from(
            activity as ViewModelStoreOwner,
            fragment.requireActivity() as SavedStateRegistryOwner
        )
    }
}
