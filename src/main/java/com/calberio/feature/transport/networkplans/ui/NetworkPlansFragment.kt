/*
 * Shows a list of network plans from NetworkPlansViewModel, lets the user open a group of plans,
 * and either starts downloading a plan or opens its saved file. The fragment reads a tab context
 * and an optional name from its arguments and turns them into the view model's parameters.
 * Clicking a group sets isInGroupDetailMode and asks the view model for that group's plans. A back
 * press in that mode reloads the list with a null name. The adapter is built in onCreate and
 * attached in onCreateView, and observers are registered in onViewCreated, so binding exists
 * before any observer uses it.
 */
package com.calberio.feature.transport.networkplans.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.feature.transport.databinding.NetworkPlansFragmentBinding
import com.calberio.feature.transport.networkplans.domain.MapDownloaderService
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.sharedextensions.visibleOrGone
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class NetworkPlansFragment : NavigationFragment() {

    /**
     * Required argument, read lazily on first access, which throws if the fragment has no
     * arguments.
     */
    private val tabContext by StringArgumentProvider(INTENT_TAB_CONTEXT)
    /**
     * Optional argument; null when it was never set or was stored as null by newInstance.
     */
    private val name by NullableStringArgumentProvider(NAME_INTENT)
    /**
     * Built lazily on its first use in onViewCreated, from the source parsed case-insensitively
     * from tabContext plus name.
     */
    private val viewModel by viewModel<NetworkPlansViewModel> { parametersOf(PlanInfo.Source.fromIgnoreCase(tabContext), name) }
    private lateinit var adapter: AsyncListDifferDelegationAdapter<NetworkPlan>
    private lateinit var binding: NetworkPlansFragmentBinding
    /**
     * Set by a group click and cleared by back; it picks which tracking event a plan click sends
     * and how back behaves.
     */
    private var isInGroupDetailMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, so it outlives view recreation and its callbacks stay
        // bound to this fragment.
        adapter = getNetworkPlansAdapter()
        navigationEventsEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = NetworkPlansFragmentBinding.inflate(inflater, container, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerUI(viewModel)
    }

    override fun onResume() {
        super.onResume()

        viewModel.sdkTagManager.track(XitiEvents.MAP_OTHER.value) {
            xiti {
                type = XitiEvents.TYPE_PAGE.value
                chapter1 = XitiChapters.CONSULT_MAP.value
                chapter2 = XitiChapters.MAP.value
            }
        }
    }

    private fun registerUI(viewModel: NetworkPlansViewModel) {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed;
        // AsyncListDifferDelegationAdapter diffs each new list against the current one.
        viewModel.listItems.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            // A progress value of true shows the bar and hides the list, and false does the
            // reverse.
            binding.progressBar.visibleOrGone(it, true)
            binding.recyclerView.visibleOrGone(!it, true)
        }
    }

    private fun onGroupItemClick(item: NetworkPlan.GroupItem) {
        // A group without a name is ignored, and the mode does not change.
        if (item.name != null) {
            isInGroupDetailMode = true
            viewModel.getPlans(PlanInfo.Source.fromIgnoreCase(tabContext), item.name)
        }
    }

    private fun onPlanItemClick(item: NetworkPlan.PlanItem) {
        // A null savedFileName means the plan is not on the device, so it is downloaded; otherwise
        // the saved file is opened.
        if (item.plan.savedFileName == null) {
            viewModel.markPlanAsDownloading(item, true)
            val intent = Intent(requireContext(), MapDownloaderService::class.java)
            // The plan is copied into a PlanInfo.Plan with its savedFileName, which is null on
            // this branch, and passed along with the raw tabContext.
            MapDownloaderService.createArgs(intent, PlanInfo.Plan(item.plan.url, item.plan.label, item.plan.lastModifiedAt, item.plan.sizeInMb, item.plan.savedFileName), tabContext)
            requireContext().startService(intent)

            // Unblock the plan after 10 seconds
            lifecycleScope.launch {
                // The flag clears after 10 000 ms whether or not the download has finished;
                // lifecycleScope cancels the reset if the fragment is destroyed first.
                delay(10_000)
                viewModel.markPlanAsDownloading(item, false)
            }
        } else {
            viewModel.sdkTagManager.track(XitiEvents.MAP_DETAIL.value) {
                xiti {
                    type = XitiEvents.TYPE_PAGE.value
                    chapter1 = XitiChapters.CONSULT_MAP.value
                    chapter2 = XitiChapters.MAP_DETAIL.value
                    chapter3 = item.plan.label
                }
            }

            // A plan opened from inside a group also records its parentCode, or an empty string
            // when that code is null.
            if (isInGroupDetailMode) {
                viewModel.sdkTagManager.track(XitiEvents.LOCAL_PLANS.value) {
                    xiti {
                        isTicketing = false
                        type = XitiEvents.TYPE_PAGE.value
                        tags = listOf(
                            BaseTag("nom", item.plan.label),
                            BaseTag("departement", item.plan.parentCode?.toString() ?: "")
                        )
                    }
                }
            } else {
                viewModel.sdkTagManager.track(XitiEvents.REGION_PLANS.value) {
                    xiti {
                        isTicketing = false
                        type = XitiEvents.TYPE_PAGE.value
                        tags = listOf(BaseTag("nom", item.plan.label))
                    }
                }
            }

            MapDownloaderService.openFile(requireContext(), item.plan.savedFileName)
        }
    }

    private fun getNetworkPlansAdapter(): AsyncListDifferDelegationAdapter<NetworkPlan> {
        // Bound references, so clicks run against this fragment instance.
        return networkPlansAdapter(
            ::onGroupItemClick,
            ::onPlanItemClick,
        )
    }

    override fun onBackPressed(): Boolean {
        // In group mode it returns to the ungrouped list and returns false; otherwise it returns
        // true to the caller.
        return if (isInGroupDetailMode) {
            isInGroupDetailMode = false
            viewModel.getPlans(PlanInfo.Source.fromIgnoreCase(tabContext), null)
            false
        } else {
            true
        }
    }

    companion object {
        private const val INTENT_TAB_CONTEXT = "com.calberio.feature.transport.networkplans.ui.INTENT-TAB-CONTEXT"
        private const val NAME_INTENT = "NAME_INTENT"

        /**
         * Stores both values under the keys that the argument delegates read; a null name is
         * stored as is.
         */
        fun newInstance(context: String, name: String?) =
            NetworkPlansFragment().apply {
                arguments = bundleOf(
                    INTENT_TAB_CONTEXT to context,
                    NAME_INTENT to name
                )
            }
    }
}
