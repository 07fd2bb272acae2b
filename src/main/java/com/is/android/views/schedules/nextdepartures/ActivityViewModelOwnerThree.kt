/*
 * Returns a ViewModelOwner built from the fragment's host activity, which serves as both store and
 * state registry.
 */
package com.`is`.android.views.schedules.nextdepartures

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwnerThree(private val fragment: Fragment) : Function0<ViewModelOwner> {
  /**
   * requireActivity throws when the fragment is not attached to an activity.
   */
  override fun invoke(): ViewModelOwner = fragment.requireActivity().let { 
    ViewModelOwner.from(it, it) 
  }
}
