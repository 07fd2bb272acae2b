/*
 * Produces the fragment's RouteViewModel through Koin's getStateViewModel, forwarding the
 * qualifier, owner supplier and parameters it was constructed with.
 */
package com.calberio.route.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class RouteFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    /**
     * When no state supplier is given, an empty Bundle is used as the initial saved state.
     */
    override fun invoke(): ViewModel =
        fragment.getStateViewModel(qualifier, RouteViewModel::class, state ?: { Bundle() }, owner, parameters)
}
