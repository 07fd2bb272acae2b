/*
 * Renders RidesharingViewModel.items as rows inflated straight into a container. Each row opens
 * its screen by class name. An empty view is shown when no entry is left.
 */
package com.`is`.android.views.ridesharing

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.calberio.core.util.CoreDataFragment
import com.calberio.core.util.navigateToFeatureFragment
import com.`is`.android.R
import com.`is`.android.databinding.RidesharingFragmentBinding
import com.`is`.android.databinding.RidesharingMenuItemBinding
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The ride sharing screen of the menu: the ride sharing screens the application has, each one a
 * row.
 */
class RidesharingFragment :
    CoreDataFragment<RidesharingFragmentBinding, RidesharingViewModel>(R.layout.ridesharing_fragment) {

    override val viewModel: RidesharingViewModel by viewModel()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.nav_carpooling))

    override fun RidesharingViewModel.registerUI() {
        // Cleared first so that running registerUI again does not duplicate the rows.
        binding.items.removeAllViews()
        items.forEach { item ->
            RidesharingMenuItemBinding.inflate(layoutInflater, binding.items, true).apply {
                setData(item)
                // Navigates by the same class name that the view model checked can be loaded.
                root.setOnClickListener { findNavController().navigateToFeatureFragment(item.className) }
            }
        }
        // Shown only when no entry's class could be loaded.
        binding.empty.isVisible = items.isEmpty()
    }
}
