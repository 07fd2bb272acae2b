/*
 * Wraps a ComponentActivity as Koin's view model owner, using the activity itself for both the
 * store and the saved-state registry.
 */
package com.`is`.android.views.roadmapv2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class ComponentActivityOwner(private val componentActivity: ComponentActivity) : Function0<ViewModelOwner> {
  override fun invoke(): ViewModelOwner {
    // The activity is held directly, so unlike the fragment-based owners there is no attachment
    // check that can throw.
    return ViewModelOwner.from(
      componentActivity as ViewModelStoreOwner,
      componentActivity as SavedStateRegistryOwner
    )
  }
}
