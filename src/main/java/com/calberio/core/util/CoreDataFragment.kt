package com.calberio.core.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.calberio.core.BR
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * Base screen whose layout is a data binding layout: it is inflated here and bound to the view
 * lifecycle, and, with useViewModelWithViewBinding, its viewModel variable is set. Observers are
 * registered in registerUI once the view is created.
 */
abstract class CoreDataFragment<B : ViewDataBinding, VM : ViewModel>(
    @LayoutRes private val layoutId: Int,
    withNavigationEvents: Boolean = true,
    @StringRes private val toolbarTitleResId: Int? = null,
    private val useViewModelWithViewBinding: Boolean = false
) : NavigationFragment(withNavigationEvents) {

    protected lateinit var binding: B

    abstract val viewModel: VM

    abstract fun VM.registerUI()

    override fun hasToolbar(): ToolbarOptions? =
        toolbarTitleResId?.let { ToolbarOptions(title = getString(it)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        if (useViewModelWithViewBinding) {
            binding.setVariable(BR.viewModel, viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerUI()
    }
}
