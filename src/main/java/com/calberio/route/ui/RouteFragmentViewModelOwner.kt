/*
 * Supplies a Koin ViewModelOwner that uses the fragment as both store owner and saved-state
 * registry owner.
 */
package com.calberio.route.ui

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

internal class RouteFragmentViewModelOwner(
    private val fragment: Fragment,
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
