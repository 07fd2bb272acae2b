/*
 * Shows an editable list of subscription settings backed by SubscriptionsViewModel, and leaves the
 * screen only after the view model reports a save result. Row clicks from the adapter go straight
 * to view model methods. The fragment observes the view model's LiveData and one-shot events to
 * refresh the list, toggle a progress bar, open links, push a sublevel screen or pop back. A back
 * press starts a save instead of navigating, so popping back happens in the save-result observer.
 */
package com.calberio.route.ui.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreFragment
import com.calberio.route.R
import com.calberio.route.databinding.SubscriptionsSettingsFragmentBinding
import com.calberio.route.domain.subscriptions.SaveSubscriptions
import com.calberio.route.ui.subscriptions.adapter.SubscriptionItem
import com.calberio.route.ui.subscriptions.adapter.subscriptionAdapter
import com.calberio.route.ui.subscriptions.adapter.subscriptionAdapterDecorations
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.sharedextensions.alert
import com.ncapdevi.fragnav.ToolbarOptions
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionsSettingsFragment : CoreFragment<SubscriptionsSettingsFragmentBinding, SubscriptionsViewModel>() {
    override val viewModel: SubscriptionsViewModel by viewModel()
    /**
     * Assigned in onCreateView and written by the items observer, which is bound to
     * viewLifecycleOwner, so it is only touched while the view exists.
     */
    private var adapter: AsyncListDifferDelegationAdapter<SubscriptionItem> by autoClearedValue()

    override fun hasToolbar(): ToolbarOptions {
        return ToolbarOptions(
            title = resources.getString(R.string.transitpass_my_subscriptions),
            navigationClickListener = View.OnClickListener { onBackPressed() }
        )
    }

    /**
     * The sublevel push in registerUI repeats these same four animations.
     */
    override fun transactionOptions() = FragNavTransactionOptions().apply {
        enterAnimation = R.anim.anim_slide_in_left
        exitAnimation = R.animator.anim_fade_out
        popEnterAnimation = R.animator.anim_fade_in
        popExitAnimation = R.anim.anim_slide_out_right
    }

    override fun onBackPressed(): Boolean {
        // Navigation back happens once the save result is observed in registerUI
        viewModel.onSaveSubscriptions()

        // Returns false in every case, because leaving the screen is left to the
        // onSubscriptionsSaved observer.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubscriptionsSettingsFragmentBinding.inflate(inflater, container, false).also {
            adapter = subscriptionAdapter(
                onCategoryClicked = viewModel::onCategoryClicked,
                onCategoryExplanationClicked = viewModel::onCategoryExplanationLinkClicked,
                onValueClicked = viewModel::onValueClicked,
                onEnableEverythingClicked = { },
                onExplanationClicked = viewModel::onExplanationLinkClicked
            )

            // The adapter must be assigned before the decorations below, which are built against
            // it.
            it.list.adapter = adapter
            it.list.layoutManager = LinearLayoutManager(requireContext())

            // Adds one item decoration to the list for each entry the helper returns.
            subscriptionAdapterDecorations(requireContext(), adapter).forEach(it.list::addItemDecoration)
        }

        return binding.root
    }

    override fun SubscriptionsViewModel.registerUI() {
        // Every status ends in popBack. NoChanges pops at once and Success shows a toast first.
        // Failed pops only when the alert's close button is tapped, and if activity is null, no
        // alert appears and the screen stays open.
        onSubscriptionsSaved.observeEvent(viewLifecycleOwner) { result ->
            when (result) {
                SaveSubscriptions.SaveStatus.NoChanges -> findNavController().popBack()
                SaveSubscriptions.SaveStatus.Success -> {
                    Toast.makeText(requireContext(), R.string.transitpass_save_success, Toast.LENGTH_SHORT).show()
                    findNavController().popBack()
                }
                SaveSubscriptions.SaveStatus.Failed -> activity?.alert {
                    messageResource = R.string.transitpass_error_could_not_save
                    negativeButton(R.string.close) {
                        findNavController().popBack()
                    }
                }?.show()
            }
        }

        // Setting items on an AsyncListDifferDelegationAdapter diffs the new list against the old
        // one in the background and then dispatches only the row changes.
        items.observe(viewLifecycleOwner, { items ->
            adapter.items = items
        })

        requestOpenLink.observeEvent(viewLifecycleOwner) { link ->
            viewModel.openBrowser(requireContext(), link)
        }

        // Opens a new sublevel fragment, passing the clicked item's value name and level as its
        // arguments.
        requestOpenSublevel.observeEvent(viewLifecycleOwner) { item ->
            findNavController().navigate(
                fragment = SubscriptionsSettingsSublevelFragment(),
                args = SubscriptionsSettingsSublevelFragment.withArguments(item.value.name, item.value.level),
                options = FragNavTransactionOptions().apply {
                    enterAnimation = R.anim.anim_slide_in_left
                    exitAnimation = R.animator.anim_fade_out
                    popEnterAnimation = R.animator.anim_fade_in
                    popExitAnimation = R.anim.anim_slide_out_right
                    // The labeled this sets enableAnimations on the fragment, not on the options
                    // object that apply targets.
                    this@SubscriptionsSettingsFragment.enableAnimations = true
                }
            )
        }

        // The progress bar is shown while loading is true and hidden when it is false.
        loading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.isVisible = isLoading
        }
    }
}
