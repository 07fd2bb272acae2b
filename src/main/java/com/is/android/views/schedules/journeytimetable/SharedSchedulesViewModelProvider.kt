package com.`is`.android.views.schedules.journeytimetable

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SharedSchedulesViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    /**
     * The result is typed as ViewModel; callers cast back to SharedSchedulesViewModel, matching
     * the type passed here, through the store chosen by owner.
     */
    override fun invoke(): ViewModel {
        return fragment.getViewModel<SharedSchedulesViewModel>(
            qualifier = qualifier,
            owner = owner, parameters = parameters
        )
    }
}
