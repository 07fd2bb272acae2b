/*
 * Resolves SharedSchedulesViewModel through Koin's getViewModel on the fragment, with an optional
 * qualifier and optional parameters.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SharedSchedulesViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: (() -> DefinitionParameters)?) : Function0<SharedSchedulesViewModel> {
  /**
   * Because the owner supplier picks the store, passing an activity-based owner lets several
   * fragments of one activity read the same SharedSchedulesViewModel.
   */
  override fun invoke(): SharedSchedulesViewModel = fragment.getViewModel<SharedSchedulesViewModel>(qualifier, owner, parameters)
}
