/*
 * Supplies a Koin ViewModelOwner built from the host activity, so the view model is scoped to the
 * activity and shared by its fragments.
 */
package com.`is`.android.views.schedules.journeytimetable

import androidx.fragment.app.Fragment
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

internal class SchedulesViewModelOwner(private val fragment: Fragment) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity() as SavedStateRegistryOwner
        )
    }
}
