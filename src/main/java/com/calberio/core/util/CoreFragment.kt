package com.calberio.core.util

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * Base screen with a view binding and a view model. Subclasses set binding in onCreateView; their
 * observers are registered in registerUI once the view is created. With toolbarTitleResId, the
 * screen shows a toolbar with that title: the app's toolbar, which the navigation events set, so
 * such a screen always has them.
 */
abstract class CoreFragment<B : ViewBinding, VM : ViewModel>(
    withNavigationEvents: Boolean = true,
    @StringRes private val toolbarTitleResId: Int? = null
) : NavigationFragment(withNavigationEvents || toolbarTitleResId != null) {

    protected lateinit var binding: B

    abstract val viewModel: VM

    abstract fun VM.registerUI()

    override fun hasToolbar(): ToolbarOptions? =
        toolbarTitleResId?.let { ToolbarOptions(title = getString(it)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerUI()
    }
}
