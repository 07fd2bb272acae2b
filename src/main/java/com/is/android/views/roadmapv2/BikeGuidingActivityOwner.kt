/*
 * Hands Koin the fragment's host activity as both the view model store and the saved-state owner
 * for view models it resolves.
 */
package com.`is`.android.views.roadmapv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class BikeGuidingActivityOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
  override fun invoke(): ViewModelOwner {
    // requireActivity throws IllegalStateException when the fragment is not attached, so invoke
    // this only while attached.
    return ViewModelOwner.from(
        fragment.requireActivity() as ViewModelStoreOwner,
        fragment.requireActivity() as SavedStateRegistryOwner
    )
  }
}
