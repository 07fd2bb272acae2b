/*
 * Resolves HomeViewModel through Koin's getViewModel on the fragment, passing on the optional
 * qualifier, the owner supplier and the optional parameters.
 */
package com.calberio.homearoundme.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner

internal class HomeFragmentHomeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> HomeViewModel {
    /**
     * Each call goes back to Koin, which hands out the instance held by the owner's ViewModelStore
     * once one exists.
     */
    override fun invoke(): HomeViewModel =
        fragment.getViewModel(qualifier, owner, parameters)
}
