/*
 * Shows the road alert subscription list and closes itself when the view model says the user may
 * leave. onCreate pops straight back if the road alerts feature flag resource is off.
 * onViewCreated builds the list and its adapter. registerUI binds the view model's list items,
 * loading flag and quit event to that list, a progress view and a toast. Row clicks go to the view
 * model's onLocationClicked.
 */
package com.calberio.feature.transport.roadalerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.extensions.maybeAs
import com.calberio.feature.transport.R
import com.calberio.feature.transport.databinding.RoadalertFragmentBinding
import com.calberio.feature.transport.roadalerts.adapter.SubscriptionItem
import com.calberio.feature.transport.roadalerts.adapter.subscriptionAdapter
import com.calberio.log.Timber
import com.calberio.sdk.result.observeEvent
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions
import io.cabriole.decorator.DecorationLookup
import io.cabriole.decorator.LinearDividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoadAlertSubscriptionFragment : CoreFragment<RoadalertFragmentBinding, RoadAlertSubscriptionViewModel>() {
    override val viewModel: RoadAlertSubscriptionViewModel by viewModel()

    /**
     * The close icon runs the same onBackPressed path as the system back press.
     */
    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(
        title = resources.getString(R.string.roadalerts_title),
        navIcon = R.drawable.ic_clear_black_24dp,
        navClick = { onBackPressed() }
    )

    override fun onBackPressed(): Boolean {
        // Every way out through this fragment's back handling tells the view model the update is
        // done.
        viewModel.onUpdateDone()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is a boolean resource. When it is false, an exception is logged as a warning so
        // the stack trace shows how the user got here.
        if (!resources.getBoolean(R.bool.enable_road_alerts_subscriptions)) {
            Timber.w(
                IllegalStateException(
                    """
                            Arrived in RoadAlertsSubscription fragment  
                            when the feature flag was disabled. This should not happen. Please make sure whatever 
                            redirects the user here checks the `enable_road_alerts_subscriptions` 
                            flag.
                    """.trimIndent()
                )
            )
            findNavController().popBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set here because onViewCreated and registerUI both read it.
        binding = RoadalertFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subscriptionList.layoutManager = LinearLayoutManager(requireContext())
        binding.subscriptionList.addItemDecoration(
            LinearDividerDecoration.create(
                color =
                requireContext().getCompatColor(R.color.divider_primary_menu_item),
                size = 3,
                decorationLookup = object : DecorationLookup {
                    // No divider below the last item
                    override fun shouldApplyDecoration(viewHolder: RecyclerView.ViewHolder, itemCount: Int): Boolean =
                        viewHolder.layoutPosition != itemCount - 1
                }
            )
        )

        // The listItems observer later finds this adapter through the list and casts it back to
        // push items.
        binding.subscriptionList.adapter = subscriptionAdapter(viewModel::onLocationClicked)
    }

    override fun RoadAlertSubscriptionViewModel.registerUI() {
        listItems.observe(viewLifecycleOwner) {
            // If the adapter is missing or is not an AsyncListDifferDelegationAdapter, maybeAs
            // gives null and the new items are dropped.
            binding.subscriptionList.adapter?.maybeAs<AsyncListDifferDelegationAdapter<SubscriptionItem>>()?.setItems(it)
        }

        allowQuitting.observeEvent(viewLifecycleOwner) { notify ->
            Toast.makeText(
                requireContext(),
                if (notify) R.string.roadalerts_save_success else R.string.roadalerts_error_generic,
                Toast.LENGTH_LONG
            ).show()
            findNavController().popBack()
        }

        loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progress.isVisible = isLoading
        }
    }
}
