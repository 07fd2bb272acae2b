/*
 * Resolves RoadMapViewModel through Koin on each invoke. It uses the qualifier and parameter
 * factory given at construction. The owner factory chooses the store that keeps the instance.
 */
package com.`is`.android.views.roadmapv2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RoadMapViewModelProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val state: (() -> Bundle)?,
  private val owner: () -> ViewModelOwner,
  private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
    // With RoadMapActivityOwner as the owner, fragments of the same activity receive one shared
    // instance.
    return fragment.getViewModel<RoadMapViewModel>(
      qualifier,
      owner,
      parameters
    )
  }
}
