/*
 * Shows one level of subscription settings as a list and opens a new copy of itself for each
 * sub-category the user picks. The fragment arguments serve as the view model's state, and adapter
 * clicks are passed straight to the view model. The view model then pushes list items, link-open
 * events and sublevel events back, which registerUI turns into list updates, an external view
 * intent or a navigation to a deeper level.
 */
package com.calberio.route.ui.subscriptions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.log.Timber
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreFragment
import com.calberio.route.R
import com.calberio.route.databinding.SubscriptionsSettingsSublevelFragmentBinding
import com.calberio.route.ui.subscriptions.adapter.subscriptionAdapterDecorations
import com.calberio.route.ui.subscriptions.adapter.subscriptionAdapter
import com.calberio.route.ui.subscriptions.adapter.SubscriptionItem
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.ToolbarOptions
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class SubscriptionsSettingsSublevelFragment : CoreFragment<SubscriptionsSettingsSublevelFragmentBinding, SubscriptionsSublevelViewModel>() {

    override fun hasToolbar(): ToolbarOptions {
        // A missing parent name means this is the top level, so the generic subscriptions title is
        // shown instead.
        val title = arguments?.getString(KEY_PARENT_NAME)
            ?: resources.getString(R.string.transitpass_my_subscriptions)
        return ToolbarOptions(
            title = title
        )
    }

    override fun transactionOptions(): FragNavTransactionOptions = FragNavTransactionOptions().apply {
        enterAnimation = R.anim.anim_slide_in_left
        exitAnimation = R.animator.anim_fade_out
        popEnterAnimation = R.animator.anim_fade_in
        popExitAnimation = R.anim.anim_slide_out_right
    }

    /**
     * Arguments carry the parent name and level; the top level has none, so an empty bundle is
     * handed over instead.
     */
    override val viewModel: SubscriptionsSublevelViewModel by stateViewModel(state = { arguments ?: bundleOf() })

    private var adapter by autoClearedValue<AsyncListDifferDelegationAdapter<SubscriptionItem>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubscriptionsSettingsSublevelFragmentBinding.inflate(inflater, container, false)

        // Every row interaction is forwarded unchanged to the view model, so this fragment keeps
        // no selection or toggle state of its own.
        adapter = subscriptionAdapter(
            onCategoryClicked = viewModel::onCategoryClicked,
            onExplanationClicked = viewModel::onExplanationLinkClicked,
            onValueClicked = viewModel::onValueClicked,
            onEnableEverythingClicked = viewModel::onToggleAllClicked,
            onCategoryExplanationClicked = viewModel::onCategoryExplanationLinkClicked
        )

        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())

        // The decorations receive the adapter, so they can depend on the items it currently holds.
        subscriptionAdapterDecorations(requireContext(), adapter).forEach {
            binding.list.addItemDecoration(it)
        }

        return binding.root
    }

    override fun SubscriptionsSublevelViewModel.registerUI() {
        items.observe(viewLifecycleOwner, Observer {
            adapter.setItems(it)
        })

        // The event value is a link string, opened through whatever app handles ACTION_VIEW for
        // it.
        requestOpenLink.observeEvent(viewLifecycleOwner) { requestCode ->
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requestCode)))
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }

        requestOpenSublevel.observeEvent(viewLifecycleOwner) { category ->
            val controller = findNavController()
            // These options repeat the ones in transactionOptions, so a deeper level slides in the
            // same way as this one.
            val options = FragNavTransactionOptions().apply {
                enterAnimation = R.anim.anim_slide_in_left
                exitAnimation = R.animator.anim_fade_out
                popEnterAnimation = R.animator.anim_fade_in
                popExitAnimation = R.anim.anim_slide_out_right
            }
            enableAnimations = true
            controller.navigate(
                SubscriptionsSettingsSublevelFragment(),
                withArguments(category.value.name, category.value.level),
                options
            )
        }
    }

    companion object {
        const val KEY_PARENT_LEVEL = "parent_level"
        const val KEY_PARENT_NAME = "parent_name"
        /**
         * For example, withArguments("news", 2) gives parent_name "news" and parent_level 2.
         */
        fun withArguments(parentKey: String, parentLevel: Int): Bundle {
            return bundleOf(
                KEY_PARENT_NAME to parentKey,
                KEY_PARENT_LEVEL to parentLevel
            )
        }
    }
}
