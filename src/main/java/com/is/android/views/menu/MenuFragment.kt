/*
 * The menu tab binds a list to MenuViewModel. Clicks go back to the view model together with the
 * activity and navigation controller, each published list replaces the adapter's items, and every
 * resume asks for a fresh unread count.
 */
package com.`is`.android.views.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.databinding.MenuFragmentBinding
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The burger menu tab.
 */
class MenuFragment : NavigationFragment() {

    private val viewModel: MenuViewModel by viewModel()
    /**
     * Holds the binding created in onCreateView, which onViewCreated then reads.
     */
    private var binding by autoClearedValue<MenuFragmentBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MenuFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click lambda looks up the activity and navigation controller at click time, not when
        // the adapter is built.
        val adapter = menuAdapter { item ->
            viewModel.onItemClicked(item, requireActivity(), findNavController())
        }
        binding.recyclerView.adapter = adapter
        // Each published list replaces the adapter's items in full.
        viewModel.menuItems.observe(viewLifecycleOwner) { adapter.items = it }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the tab comes back, so notifications read on another screen update the
        // counter; the view model skips it when nobody is logged in.
        viewModel.refreshNotificationCount()
    }
}
