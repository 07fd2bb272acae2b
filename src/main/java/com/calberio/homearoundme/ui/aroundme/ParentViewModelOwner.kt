package com.calberio.homearoundme.ui.aroundme

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 * The sheets of the home screen share the view models of the home fragment that holds them.
 */
internal class ParentViewModelOwner(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner =
        fragment.requireParentFragment().let { ViewModelOwner.from(it, it) }
}
