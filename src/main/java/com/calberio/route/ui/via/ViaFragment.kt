/*
 * Edits the duration of one via stop and, on validation, writes it into the route screen's view
 * model before navigating back. The via index comes from the fragment arguments, and the duration
 * comes from ViaViewModel.
 */
package com.calberio.route.ui.via

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.calberio.core.util.CoreDataFragment
import com.calberio.route.R
import com.calberio.route.databinding.ViaFragmentBinding
import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.RouteViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViaFragment :
    CoreDataFragment<ViaFragmentBinding, ViaViewModel>(R.layout.via_fragment, toolbarTitleResId = R.string.duration_etape, useViewModelWithViewBinding = true) {
    companion object {
        const val INTENT_VIA_INDEX = "INTENT_VIA_INDEX"
    }

    override val viewModel: ViaViewModel by viewModel()
    /**
     * Read lazily on first use; with no arguments, or no such key, the index is 0.
     */
    private val viaIndex: Int by lazy {
        arguments?.getInt(INTENT_VIA_INDEX) ?: 0
    }

    override fun ViaViewModel.registerUI() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.validate.setOnClickListener {
            // Hand the chosen duration back to the route screen in the back stack
            val routeBack = findNavController().let { it.getFragmentAt(it.findFragmentDepth(RouteFragment::class.java)) }

            // If the lookup does not yield a RouteFragment, nothing is written and no navigation
            // happens; only a generic error toast is shown.
            when (routeBack) {
                is RouteFragment -> {
                    routeBack.getViewModel<RouteViewModel>()
                        .setViaDuration(viaIndex, viewModel.duration)

                    // Popping after setViaDuration means the route screen already holds the new
                    // duration when it returns to the front.
                    findNavController().popBack()
                }
                else -> {
                    Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
