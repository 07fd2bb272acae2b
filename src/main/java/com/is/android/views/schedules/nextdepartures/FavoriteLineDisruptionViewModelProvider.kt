/*
 * Resolves FavoriteLineDisruptionViewModel through Koin's getViewModel on the fragment, with an
 * optional qualifier and optional parameters.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.`is`.android.views.disruptions.viewmodel.FavoriteLineDisruptionViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

class FavoriteLineDisruptionViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: (() -> DefinitionParameters)?) : Function0<FavoriteLineDisruptionViewModel> {
  /**
   * The owner lambda decides whose ViewModelStore holds the instance. With ActivityViewModelOwner,
   * fragments of the same activity get the same stored view model.
   */
  override fun invoke(): FavoriteLineDisruptionViewModel = fragment.getViewModel<FavoriteLineDisruptionViewModel>(qualifier, owner, parameters)
}
