/*
 * Shows a hub screen that lists RocketHubItem entries in a RecyclerView and turns each click into
 * navigation, an "around me" action, a QR scan or a bottom menu. The fragment shares its view
 * model with the host and observes its list, error, loading, navigation and close events. It
 * copies the loading state into a local LiveData that the QR scan launcher uses. An injected
 * RocketView adds a primary action view when the view is created and removes it on close, back or
 * detach. The wentForward flag decides whether onPause restores the status bar colour.
 */
package com.`is`.android.views.rocket.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.MutableLiveData
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.feature.qrcode.QrCodeData
import com.calberio.core.feature.rocket.GoToAroundMe
import com.calberio.core.feature.rocket.OpenBottomMenu
import com.calberio.core.feature.rocket.OpenFragment
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.feature.rocket.ScanQrCode
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.model.core.data.action.Action
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.AndroidTools
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.`is`.android.data.action.RegisterMaasQrCodeScan
import com.`is`.android.data.action.onClickEventFromType
import com.`is`.android.databinding.RocketHubFragmentBinding
import com.`is`.android.views.rocket.rockethub.RocketView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RocketHubFragment :
    CoreFragment<RocketHubFragmentBinding, RocketHubViewModel>(false),
    RegisterMaasQrCodeScan,
    RegisterLocationPermission {

    companion object {
        const val ROCKET_FRAGMENT_TAG = "RocketHubFragment"
    }

    /**
     * Set to true by clicks that lead to another screen, reset in onResume and read in onPause.
     */
    private var wentForward = false
    override val viewModel: RocketHubViewModel by sharedViewModel()

    private val rocketHandler: RocketView by inject()

    /**
     * Lazy, so childFragmentManager is only touched once the fragment exists; onCreate forces it
     * so the delegates are ready before onCreateView builds the adapter.
     */
    private val rocketDelegates: Array<AdapterDelegate<List<RocketHubItem>>> by lazy {
        viewModel.getDelegates(childFragmentManager, ROCKET_FRAGMENT_TAG)
    }
    private var adapter by autoClearedValue<AsyncListDifferDelegationAdapter<RocketHubItem>>()

    /**
     * Local copy of the view model's loading state, written by the observer in registerUI and
     * passed to the QR scan launcher as its loader.
     */
    private val loading = MutableLiveData(false)

    override lateinit var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initializes the lazy delegates
        rocketDelegates
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        binding = RocketHubFragmentBinding.inflate(inflater, container, false)

        // Built again on every onCreateView from the same delegate array, and each click is routed
        // to onAdapterItemClicked.
        adapter = rocketHubAdapter(::onAdapterItemClicked, *rocketDelegates)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rocketHandler.addPrimaryActionView(
            context = view.context,
            root = binding.rocketRoot
        )

        // The close button fades in over 200 ms after a 300 ms delay, and its click listener is
        // attached only when the animation ends, so taps during the fade do nothing.
        binding.closeButton.animate()
            .alpha(1f)
            .setStartDelay(300)
            .setDuration(200)
            .withEndAction {
                binding.closeButton.setOnClickListener {
                    // If the fragment is already detached, context is null and the click is
                    // ignored.
                    context?.let { ctx ->
                        rocketHandler.removePrimaryActionView(
                            context = ctx,
                            previousLightStatusBarState = false
                        )
                    }
                }
            }
            .start()

        // Top padding equal to the status bar height keeps the app bar content below the status
        // bar.
        binding.appBarLayout.setPadding(0, AndroidTools.statusBarHeight, 0, 0)
        binding.recyclerView.adapter = adapter
    }

    override fun RocketHubViewModel.registerUI() {
        viewModel.listItems.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            // A fresh list clears any earlier error message.
            binding.errorText.text = null
        }
        viewModel.error.observeEvent(viewLifecycleOwner) {
            binding.errorText.text = it
        }
        viewModel.openFragmentEvent.observeEvent(viewLifecycleOwner) {
            // The pair holds the fragment instance first and its bundle second.
            findNavController().navigate(it.first, it.second)
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            this@RocketHubFragment.loading.value = loading
            binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.closePrimaryActionViewEvent.observeEvent(viewLifecycleOwner) {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so after returning from a forward screen a later plain exit
        // restores the colour again.
        wentForward = false
        requireActivity().setLightStatusBar()
    }

    override fun onPause() {
        super.onPause()
        // The status bar colour is restored only when the user leaves without a forward click, for
        // example by closing the hub.
        if (!wentForward) {
            requireActivity().restoreStatusBarColor()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If the view model supplies any delegates, the child fragment tagged ROCKET_FRAGMENT_TAG
        // is removed; commitAllowingStateLoss lets this run even after state has been saved.
        if (viewModel.getDelegates(childFragmentManager, ROCKET_FRAGMENT_TAG).isNotEmpty()) {
            childFragmentManager.findFragmentByTag(ROCKET_FRAGMENT_TAG)?.let { fragment ->
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun onAdapterItemClicked(item: RocketHubItem) {
        // Items that are not clickable are neither tracked nor acted on.
        if (item !is RocketHubItem.Clickable) return

        tagClickedItem(item)

        // OpenBottomMenu is the only branch that leaves wentForward false, so pausing afterwards
        // still restores the status bar colour.
        when (val action = item.action) {
            is OpenFragment -> {
                // newInstance creates a new fragment on every click.
                viewModel.openFragment(
                    action.fragment.newInstance() to action.bundle
                )
                wentForward = true
            }
            is GoToAroundMe -> {
                viewModel.goToAroundMe(action.selectionType)
                wentForward = true
                // Unlike the other branches, this also closes the primary action view at once.
                viewModel.closePrimaryActionView()
            }
            is ScanQrCode -> {
                // Uses the view model's loading LiveData as the loader, so progress shows through
                // the loading observer.
                Action.Maas.UsageWithQrCode(Action.Type.PRIMARY, true, 0).onClickEventFromType(
                    fragment = this,
                    context = null,
                    loader = viewModel.loading
                )
                wentForward = true
            }
            is OpenBottomMenu -> viewModel.openBottomMenu(action.items)
        }
    }

    private fun tagClickedItem(item: RocketHubItem.Clickable) {
        viewModel.sdkTagManager.track {
            mixpanel(Events.PLUS_MODE.value) {
                extras {
                    // When the item has no action, the tag is null and is sent as a null extra.
                    extra(Events.MODE.value to item.action?.tag)
                }
            }
        }
    }

    //region permission & location

    override val locationClient: FusedLocationClient by inject()

    override lateinit var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>>

    override lateinit var settingsPermissionResultLauncher: ActivityResultLauncher<Intent>

    override lateinit var settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    override val locationUsability = MutableStateFlow(Event(false))

    //endregion

    init {
        // Result launchers must be registered before the fragment is created, which is why this
        // happens in the constructor; on a successful scan the primary view is closed, then the
        // success block waits 300 ms.
        @Suppress("LeakingThis")
        maasScanResultLauncher = registerMaasQrCodeScan(
            fragment = this,
            loader = loading,
            successBlock = {
                viewModel.closePrimaryActionView()
                delay(300)
            }
        )
        locationPermissionResultLauncher = registerLocationPermission(this)
        settingsPermissionResultLauncher = registerSettingsPermission(this)
        settingsLocationResultLauncher = registerSettingsLocation(this)
    }

    /**
     * Pops the navigation stack before removing the primary action view, and returns false.
     */
    override fun onBackPressed(): Boolean {
        findNavController().popBack()
        rocketHandler.removePrimaryActionView(context = requireContext())
        return false
    }

    /**
     * Removes the primary action view again on detach with previousLightStatusBarState set to
     * false.
     */
    override fun onDetach() {
        super.onDetach()
        rocketHandler.removePrimaryActionView(
            context = requireContext(),
            previousLightStatusBarState = false
        )
    }
}
