/*
 * Resolves a SharedSchedulesViewModel for the fragment through Koin's getViewModel, passing the
 * qualifier, parameters and owner supplier given at construction. Paired with
 * JourneyTimetableTimesheetSharedOwner, the owner is the host activity, so the returned instance
 * is shared.
 */
package com.`is`.android.views.schedules.journeytimetable

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class JourneyTimetableTimesheetSharedViewModelProvider(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val state: (() -> Bundle)?,
        private val owner: () -> ViewModelOwner,
        private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The owner supplier calls requireActivity, so this must run while the fragment is
        // attached.
        return fragment.getViewModel<SharedSchedulesViewModel>(qualifier = qualifier, owner = owner, parameters = parameters)
    }

}
