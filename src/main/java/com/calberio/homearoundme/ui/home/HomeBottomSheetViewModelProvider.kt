/*
 * Resolves a HomeBottomSheetViewModel from Koin for the given fragment each time it is invoked. It
 * passes the stored qualifier, owner supplier and parameters supplier to getViewModel.
 */
package com.calberio.homearoundme.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.`is`.android.views.home.bottomsheet.HomeBottomSheetViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeBottomSheetViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    /**
     * The owner lambda decides which ViewModelStore holds the instance. For example,
     * FragmentActivityViewModelOwner makes it the activity's store, so repeated calls with that
     * owner return the instance already stored there.
     */
    override fun invoke(): ViewModel {
        return fragment.getViewModel<HomeBottomSheetViewModel>(
            qualifier,
            owner,
            parameters
        )
    }
}
