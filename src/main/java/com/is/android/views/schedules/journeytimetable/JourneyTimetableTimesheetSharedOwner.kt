/*
 * Supplies a Koin ViewModelOwner backed by the fragment's host activity, so view models resolved
 * through it are shared by that activity's fragments. requireActivity throws if the fragment is
 * detached.
 */
package com.`is`.android.views.schedules.journeytimetable

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class JourneyTimetableTimesheetSharedOwner(
        private val fragment: Fragment
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(fragment.requireActivity() as ViewModelStoreOwner, fragment.requireActivity() as SavedStateRegistryOwner)
    }

}
