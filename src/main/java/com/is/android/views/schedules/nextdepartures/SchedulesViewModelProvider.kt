/*
 * Resolves SchedulesViewModel through Koin's getViewModel on the fragment, with an optional
 * qualifier and optional parameters.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SchedulesViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: (() -> DefinitionParameters)?) : Function0<SchedulesViewModel> {
  /**
   * The owner supplier chooses the ViewModelStore. An instance already in that store is reused
   * rather than created again.
   */
  override fun invoke(): SchedulesViewModel = fragment.getViewModel<SchedulesViewModel>(qualifier, owner, parameters)
}
