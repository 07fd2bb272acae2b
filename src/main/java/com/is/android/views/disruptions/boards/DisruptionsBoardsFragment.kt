/*
 * Shows traffic disruptions as two boards, current and future, each held by its own adapter built
 * from the same set of item delegates, with the view model deciding which board the single
 * RecyclerView displays. Buttons and the initial mode call changeDisruptionsMode, and the
 * selectedMode observer then swaps the adapter and toggles the list or error views. List observers
 * fill both adapters whatever the mode, but change visibility only for the board on screen. Line
 * clicks open line details directly, while sub-network clicks go through the view model, which
 * answers with an event that launches DisruptionsV2Activity.
 */
package com.`is`.android.views.disruptions.boards

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.calberio.core.util.CoreDataFragment
import com.calberio.sdk.result.EventObserver
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.R
import com.`is`.android.components.itemdecoration.VerticalSpaceItemDecoration
import com.`is`.android.databinding.DisruptionsBoardsFragmentBinding
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.gone
import com.`is`.android.sharedextensions.visible
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.disruptions.linedisruptionsv2.DisruptionsV2Activity
import com.`is`.android.views.disruptions.states.DisruptionsStatesAdapter
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesBusDisruptionAdapterDelegate
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesFavLineDisruptionsAdapterDelegate
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesLinesErrorAdapterDelegate
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesLinesFlowAdapterDelegate
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesSectionAdapterDelegate
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesSubNetworkDisruptionAdapterDelegate
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesSubNetworkSectionAdapterDelegate
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DisruptionsBoardsFragment :
    CoreDataFragment<DisruptionsBoardsFragmentBinding, DisruptionsBoardsViewModel>(
        R.layout.disruptions_boards_fragment,
        false,
        R.string.bottom_bar_item_info_traffic
    ), DisruptionsStatesLinesFlowAdapterDelegate.OnLineClickListener,
    DisruptionsStatesSubNetworkDisruptionAdapterDelegate.OnSubNetworkClickListener {

    companion object {
        const val INTENT_TYPE = "type"

        fun newInstance(type: DisruptionsType): Fragment = DisruptionsBoardsFragment().apply {
            // The type is stored as its toString() text, which is the string the view model
            // receives below.
            arguments = bundleOf(INTENT_TYPE to type.toString())
        }
    }

    private lateinit var currentsAdapter: DisruptionsStatesAdapter
    private lateinit var futuresAdapter: DisruptionsStatesAdapter

    /**
     * requireArguments() throws if the fragment was built without arguments, so instances should
     * come from newInstance.
     */
    override val viewModel: DisruptionsBoardsViewModel by viewModel { parametersOf(requireArguments().getString(INTENT_TYPE)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both adapters must exist before the mode switch below and the observers read these
        // lateinit fields.
        activity?.let {
            currentsAdapter = createBoardAdapter(it)
            futuresAdapter = createBoardAdapter(it)
        }

        // Index 0 pairs with CURRENT and 1 with FUTURE here and in the button listeners, so the
        // restored mode reselects its own button.
        when (viewModel.currentDisruptionsMode) {
            DisruptionsMode.CURRENT -> {
                binding.recyclerView.adapter = currentsAdapter
                viewModel.changeDisruptionsMode(0, binding.current)
            }
            DisruptionsMode.FUTURE -> {
                binding.recyclerView.adapter = futuresAdapter
                viewModel.changeDisruptionsMode(1, binding.future)
            }
        }

        binding.current.setOnClickListener { viewModel.changeDisruptionsMode(0, it) }
        binding.future.setOnClickListener { viewModel.changeDisruptionsMode(1, it) }

        // 8 dp is converted to pixels for the gap between rows.
        binding.recyclerView.addItemDecoration(VerticalSpaceItemDecoration(view.context.dp2px(8)))

        // Pull-to-refresh and the refresh button trigger the same reload, and onLoading then
        // drives the spinner.
        binding.refreshLayout.setOnRefreshListener { viewModel.getDisruptions() }

        binding.refreshButton.setOnClickListener { viewModel.getDisruptions() }

        // The page tag always uses the NOW chapter, even when the view opens in FUTURE mode.
        viewModel.sdkTagManager.track(XitiEvents.TRAFIC_INFO_WELCOME_NOW.value) {
            xiti {
                type = XitiEvents.TYPE_PAGE.value
                chapter1 = XitiChapters.TRAFIC_INFO.value
                chapter2 = XitiChapters.NOW.value
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The reload here is what first fills both boards, through the currentsList and
        // futuresList observers.
        viewModel.getDisruptions()
    }

    override fun DisruptionsBoardsViewModel.registerUI() {
        // Runs once per mode change; an empty adapter shows the error image, text and refresh
        // button in place of rows.
        selectedMode.observe(viewLifecycleOwner, EventObserver { mode ->
            val adapter = when (mode) {
                DisruptionsMode.CURRENT -> {
                    currentsAdapter
                }
                DisruptionsMode.FUTURE -> {
                    futuresAdapter
                }
            }
            if (adapter.items.isNotEmpty()) {
                binding.recyclerView.visible(true)
                binding.errorImage.gone(true)
                binding.errorTextView.gone(true)
                binding.refreshButton.gone(true)
            } else {
                binding.errorImage.visible(true)
                binding.errorTextView.visible(true)
                binding.refreshButton.visible(true)
            }

            binding.recyclerView.adapter = adapter
        })

        // The current board is refilled even while FUTURE is shown, so switching modes later shows
        // up-to-date rows without a reload.
        currentsList.observe(viewLifecycleOwner, Observer {
            currentsAdapter.setItems(it)
            currentsAdapter.notifyDataSetChanged()
            // Visibility changes only when this board is on screen; for example, an empty list in
            // FUTURE mode leaves the screen as it is.
            if (currentDisruptionsMode == DisruptionsMode.CURRENT) {
                if (it.isEmpty()) {
                    displayEmptyView(R.string.no_disruption_present)
                } else {
                    binding.recyclerView.visible(true)
                }
            }
        })

        futuresList.observe(viewLifecycleOwner, Observer {
            futuresAdapter.setItems(it)
            futuresAdapter.notifyDataSetChanged()
            if (currentDisruptionsMode == DisruptionsMode.FUTURE) {
                if (it.isEmpty()) {
                    displayEmptyView(R.string.no_disruption_future)
                } else {
                    binding.recyclerView.visible(true)
                }
            }
        })

        // Clearing both adapters makes a later mode switch find no items and keep showing the
        // error views.
        onError.observe(viewLifecycleOwner, EventObserver { error ->
            currentsAdapter.setItems(emptyList())
            futuresAdapter.setItems(emptyList())

            with(binding) {
                // error.first is used as a drawable resource and error.second resolves its own
                // text against the context.
                errorImage.setImageDrawable(AppCompatResources.getDrawable(requireContext(), error.first))
                errorTextView.text = error.second.getString(requireContext())
                recyclerView.gone(true)
                errorImage.visible(true)
                errorTextView.visible(true)
                refreshButton.visible(true)
            }
        })

        // Starting a load hides any error views; finishing one only stops the spinner and leaves
        // visibility to the list or error observers.
        onLoading.observe(viewLifecycleOwner, Observer {
            with(binding) {
                refreshLayout.isRefreshing = it
                if (it) {
                    errorImage.gone(true)
                    errorTextView.gone(true)
                    refreshButton.gone(true)
                }
            }
        })

        goToSubnetworkDisruptions.observe(
            viewLifecycleOwner,
            EventObserver { (subNetworkId, disruptions) ->
                context?.run {
                    DisruptionsV2Activity.launchActivity(
                        this,
                        viewModel.currentDisruptionsMode == DisruptionsMode.CURRENT,
                        disruptions,
                        subNetworkId)
                }
            })
    }

    /**
     * The host must be a MainCalbeRio, or the cast throws a ClassCastException.
     */
    override fun onBoardLineClicked(line: Line) {
        // The last argument is true only when the board is in CURRENT mode.
        LineDetailTabFragment.showFragment(
            activity as MainCalbeRio,
            line,
            null,
            2,
            viewModel.currentDisruptionsMode == DisruptionsMode.CURRENT
        )

        tagLine(line)
    }

    private fun tagLine(line: Line) {
        // Sends the line's short name and mode as extras of the traffic event.
        viewModel.sdkTagManager.track {
            mixpanel(Events.TRAFIC.value) {
                extras {
                    extra(Events.LINE.value to line.sname)
                    extra(Events.LINE_CATEGORIE.value to line.mode)
                }
            }
        }
    }

    /**
     * Unlike the error state, the empty state shows only the message text, with no image or
     * refresh button.
     */
    private fun displayEmptyView(stringId: Int) {
        binding.recyclerView.gone(true)
        binding.errorImage.gone(true)
        binding.errorTextView.text = getString(stringId)
        binding.errorTextView.visible(true)
        binding.refreshButton.gone(true)
    }

    /**
     * Clicks from sub-network rows arrive here through the listener passed in createBoardAdapter,
     * and the view model replies through goToSubnetworkDisruptions.
     */
    override fun onSubNetworkClicked(subNetworkId: String) {
        viewModel.onSubNetworkClicked(subNetworkId)
    }

    /**
     * Each call builds its own delegate manager, so the two boards share no adapter state.
     */
    private fun createBoardAdapter(activity: FragmentActivity): DisruptionsStatesAdapter {
        val adapterStore = AdapterDelegatesManager<List<DisruptionsStatesAdapterInterface>>().apply {
            addDelegate(DisruptionsStatesSubNetworkSectionAdapterDelegate(activity))
            // The fragment is passed as the click listener, which routes sub-network clicks to
            // onSubNetworkClicked and line clicks to onBoardLineClicked.
            addDelegate(
                DisruptionsStatesSubNetworkDisruptionAdapterDelegate(
                    activity,
                    this@DisruptionsBoardsFragment
                )
            )
            addDelegate(DisruptionsStatesLinesErrorAdapterDelegate(layoutInflater))
            addDelegate(DisruptionsStatesBusDisruptionAdapterDelegate(activity))
            addDelegate(DisruptionsStatesSectionAdapterDelegate(layoutInflater))
            addDelegate(DisruptionsStatesLinesFlowAdapterDelegate(layoutInflater, this@DisruptionsBoardsFragment))
            addDelegate(DisruptionsStatesFavLineDisruptionsAdapterDelegate(activity))
        }

        // The adapter starts with an empty mutable list that setItems later replaces.
        return DisruptionsStatesAdapter(adapterStore, mutableListOf())
    }
}
