/*
 * Gives Koin the fragment's host activity as view model store and saved-state owner, so road map
 * view models are held at activity scope.
 */
package com.`is`.android.views.roadmapv2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class RoadMapActivityOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
  override fun invoke(): ViewModelOwner {
    // Throws IllegalStateException when the fragment is not attached to an activity.
    return ViewModelOwner.from(
      fragment.requireActivity() as ViewModelStoreOwner,
      fragment.requireActivity() as SavedStateRegistryOwner
    )
  }
}
