/*
 * Resolves BikeGuidingViewModel from Koin when invoked. It passes along the qualifier and
 * parameter factory given at construction. The owner factory picks which ViewModelStore holds the
 * instance.
 */
package com.`is`.android.views.roadmapv2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.`is`.android.views.guiding.BikeGuidingViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BikeGuidingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
  override fun invoke(): ViewModel {
    // The lookup goes through the owner's store, so the view model lives as long as that owner
    // rather than this provider.
    return fragment.getViewModel<BikeGuidingViewModel>(
        qualifier,
        owner,
        parameters
    )
  }
}
