/*
 * Shows the screen that follows a successful password change. onCreateView inflates the
 * data-binding layout and hands it the view model. onViewCreated then waits for the view model's
 * connect event, and when it fires it opens the authentication feature's main fragment.
 */
package com.`is`.android.views.passwordreset.passwordchanged

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calberio.core.util.Feature
import com.calberio.sdk.result.observeEvent
import com.`is`.android.databinding.PasswordChangedFragmentBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordChangedFragment : NavigationFragment() {

    private val viewModel by viewModel<PasswordChangedViewModel>()
    private lateinit var binding: PasswordChangedFragmentBinding

    override fun hasToolbar() = ToolbarOptions()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasswordChangedFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner detaches it when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.connectAction.observeEvent(viewLifecycleOwner) {
            // The target class is resolved at runtime and created through its no-argument
            // constructor, so that class must declare one.
            findNavController().navigate(
                Feature.Authentication.getMainClass(requireContext()).java.newInstance() as Fragment
            )
        }
    }
}
