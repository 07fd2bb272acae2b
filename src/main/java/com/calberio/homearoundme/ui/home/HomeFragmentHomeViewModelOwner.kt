/*
 * Builds a ViewModelOwner that passes the given fragment as both arguments, scoping view models to
 * that fragment.
 */
package com.calberio.homearoundme.ui.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class HomeFragmentHomeViewModelOwner(private val fragment: Fragment) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
