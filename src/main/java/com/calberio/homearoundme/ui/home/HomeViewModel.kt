/*
 * Drives a home screen with a map and a proximity list through three modes: START, AROUND_ME and
 * AROUND_ME_DETAIL. Map and list clicks all go through updateCurrentMode, which throttles changes,
 * sends tracking, toggles the bottom bar, hides the primary action and emits a one-time (previous,
 * new) mode event. The item shown in detail comes straight from a clicked list item, or is fetched
 * for a clicked map item. State goes out as LiveData, mostly wrapped in Event so each value is
 * handled once, and FAB behaviour is forwarded to the injected delegate.
 */
package com.calberio.homearoundme.ui.home

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.data.network.bannerNotificationsEnabled
import com.calberio.core.util.coroutines.task
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.PrimaryActionInfo
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.domain.DismissBannerUseCase
import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.ui.home.HomeViewModel.HomeMode.AROUND_ME
import com.calberio.homearoundme.ui.home.HomeViewModel.HomeMode.AROUND_ME_DETAIL
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Banner
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.sharedextensions.onEachData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * HomeFabDelegate is implemented by forwarding to homeFabDelegate, so its members can be called on
 * this view model directly.
 */
class HomeViewModel(
    getBanners: GetBannersUseCase,
    appNetworkManager: AppNetworkManager,
    val tagManager: SDKTagManager,
    private val getProximityDetail: GetProximityDetailedItemUseCase,
    private val dismissBanner: DismissBannerUseCase,
    private val resources: Resources,
    private val homeFabDelegate: HomeFabDelegate,
) : ViewModel(), HomeFabDelegate by homeFabDelegate {

    /**
     * Set only by recyclerScrolledTop and holds its last flag; it is a plain field, so nothing is
     * notified when it changes.
     */
    private var _toolbarHidden: Boolean = false
    val toolbarHidden: Boolean get() = _toolbarHidden

    /**
     * Read once from the delegate at construction and not refreshed afterwards.
     */
    val fabOptions: HomeFabOptions = homeFabDelegate.fab

    /**
     * Whether the home around me feature is enabled for this app.
     */
    fun hasAroundMeParameter(): Boolean = resources.getBoolean(R.bool.has_home_around_me)

    // region Banners
    private val _banners = MutableLiveData<List<Banner>>()
    val banners: LiveData<List<Banner>> = _banners

    init {
        // When the network layouts do not enable banner notifications, the stream is never started
        // and banners never gets a value; otherwise postValue lets emissions arrive on any thread,
        // and collection stops when viewModelScope is cancelled.
        if (appNetworkManager.network.layouts.bannerNotificationsEnabled()) {
            getBanners
                .asStream()
                .onEachData { _banners.postValue(it) }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Runs in viewModelScope and does not edit _banners itself.
     */
    fun onBannerDismissed(banner: Banner) {
        viewModelScope.launch { dismissBanner.dismiss(banner.id) }
    }
    // endregion

    // region mode
    private var _currentMode: HomeMode = HomeMode.START

    /**
     * One-time events emitted on each mode change, as (previous mode, new mode).
     */
    private val _modeEvent = MutableLiveData<Event<Pair<HomeMode, HomeMode>>>()
    val modeEvent: LiveData<Event<Pair<HomeMode, HomeMode>>> = _modeEvent
    val currentMode get() = _currentMode

    /**
     * Only leaves START; in either of the other modes a map move does nothing.
     */
    fun mapMoved() {
        if (currentMode == HomeMode.START) {
            updateCurrentMode(HomeMode.AROUND_ME)
        }
    }

    /**
     * Same rule as mapMoved: a map click only matters from START.
     */
    fun mapClicked() {
        if (currentMode == HomeMode.START) {
            updateCurrentMode(HomeMode.AROUND_ME)
        }
    }

    fun listItemClicked(item: ListItem) {
        // The click event is emitted for every item type, before any mode handling.
        _listItemClicked.value = Event(item)
        when (item) {
            // Switch to the detail mode, then show the item after a short delay
            is ProximityItem, is ZoneItem -> viewModelScope.launch {
                updateCurrentMode(AROUND_ME_DETAIL)
                // The item is shown after the delay even when updateCurrentMode returned early
                // because of the throttle.
                delay(200)
                _showProximityInDetail.value = item as ProximityItem
            }
            else -> {
                if(item is FooterItem){
                }
            }
        }
    }

    /**
     * A [MapItem] allows us to go into [AROUND_ME_DETAIL].
     * From [HomeMode.START], a click only switches to [AROUND_ME].
     * From [AROUND_ME], we switch to [AROUND_ME_DETAIL] and get the [ProximityItem] for the
     * [MapItem] from the network; if that fails, we go back to [AROUND_ME].
     * From [AROUND_ME_DETAIL], the primary action is hidden and the new item is resolved.
     */
    fun mapItemClicked(item: MapItem) {
        when (currentMode) {
            HomeMode.START -> mapClicked()
            HomeMode.AROUND_ME -> {
                // resolveMapItemClicked runs even if the mode change was throttled away.
                updateCurrentMode(AROUND_ME_DETAIL)
                resolveMapItemClicked(item)
            }
            AROUND_ME_DETAIL -> {
                hidePrimaryActionButton()
                resolveMapItemClicked(item)
            }
        }
    }

    /**
     * Responsible to make sure we don't update too quickly the current [HomeMode].
     * There is a [MODE_UPDATE_DELAY] that defines if the update can happen.
     */
    fun updateCurrentMode(newMode: HomeMode) {
        // Throttle: if the last accepted update was at 1000 ms, a call at 1400 is dropped (1000 +
        // 500 > 1400), while a call at 1500 goes through. The initial -1 lets the first call
        // always pass.
        val time = System.currentTimeMillis()

        if (_lastUpdateCurrentMode + MODE_UPDATE_DELAY > time) {
            return
        }
        // The timestamp is stored before the around-me check below, so a refused AROUND_ME request
        // still starts a new 500 ms window.
        _lastUpdateCurrentMode = System.currentTimeMillis()

        // With the feature off, only AROUND_ME is refused; START and AROUND_ME_DETAIL are still
        // applied.
        if (!hasAroundMeParameter() && newMode == HomeMode.AROUND_ME) return

        // This event is sent only on the START to AROUND_ME step, and it is checked before
        // _currentMode changes.
        if (currentMode == HomeMode.START && newMode == HomeMode.AROUND_ME) {
            tagManager.track {
                mixpanel(Events.AROUND_ME.value)
            }
        }

        when {
            (currentMode == HomeMode.START && newMode == HomeMode.AROUND_ME) -> _shouldEnableBottomBar.value = false
            (currentMode == HomeMode.AROUND_ME && newMode == HomeMode.START) -> _shouldEnableBottomBar.value = true
        }

        // Remove primary action if there is one
        if (newMode != AROUND_ME_DETAIL) {
            // Every mode except the detail one clears the primary action.
            hidePrimaryActionButton()
        }

        // The event is set before _currentMode changes, so an observer reading currentMode during
        // a synchronous dispatch still sees the old mode. A same-mode request emits no event, but
        // the tracking and hiding steps around it still run.
        if (currentMode != newMode) {
            _modeEvent.value = Event(currentMode to newMode)
            _currentMode = newMode
        } else {
            Timber.d("Why did you wanted to change the current mode to $newMode again ?")
        }

        // Fires on every accepted AROUND_ME update, including a repeat of the same mode and a
        // return from detail.
        if (newMode == AROUND_ME) {
            tagManager.track {
                xiti(XitiEvents.AROUND_ME_HOME.value) {
                    page()
                    chapter1 = XitiChapters.AROUND.value
                    chapter2 = XitiChapters.FORM.value
                }
            }
        }
    }

    /**
     * Gets the detailed [ProximityItem] for [mapItem] from the network and shows it in the
     * detail view. On error, goes back to [HomeMode.AROUND_ME].
     */
    private fun resolveMapItemClicked(mapItem: MapItem) {
        // The request result feeds either the success block or the error block, both scoped to
        // viewModelScope.
        task(viewModelScope) {
            request { getProximityDetail(mapItem.id, mapItem.latLng) }
            success { item ->
                _showProximityInDetail.value = item
            }
            error {
                Timber.w(NoDataException("Did not get more information about the MapItem"))
                // This fallback goes through the throttle, so an error that arrives within 500 ms
                // of entering detail leaves the mode in AROUND_ME_DETAIL.
                updateCurrentMode(HomeMode.AROUND_ME)
            }
        }
    }
    // endregion

    // region bottom bar
    private val _shouldEnableBottomBar = MutableLiveData(true)
    val shouldEnableBottomBar: LiveData<Boolean> = _shouldEnableBottomBar
    // endregion

    // region detail
    private val _detailViewHeightLaidOut = MutableLiveData<Event<Int>>()
    val detailViewHeightLaidOut: LiveData<Event<Int>> = _detailViewHeightLaidOut
    /**
     * Not wrapped in Event, so a newly attached observer receives the last item shown again.
     */
    private val _showProximityInDetail = MutableLiveData<ProximityItem>()
    val showProximityInDetail: LiveData<ProximityItem> = _showProximityInDetail
    // endregion

    // region list
    private val _listItemClicked = MutableLiveData<Event<ListItem>>()
    val listItemClicked: LiveData<Event<ListItem>> = _listItemClicked
    /**
     * Holds the last category passed to categoryChanged, and a null category is stored as is.
     */
    private val _categoryChanged = MutableLiveData<ProximityFilters.Category>()
    val categoryChanged: LiveData<ProximityFilters.Category> = _categoryChanged
    // endregion

    // region Primary Button
    private val _showDetailPrimaryButton = MutableLiveData<Event<PrimaryActionInfo>>()
    val showDetailPrimaryButton: LiveData<Event<PrimaryActionInfo>> = _showDetailPrimaryButton
    private val _hideDetailPrimaryButton = MutableLiveData<Event<Unit>>()
    val hideDetailPrimaryButton: LiveData<Event<Unit>> = _hideDetailPrimaryButton
    // endregion

    private var _lastUpdateCurrentMode: Long = -1L

    private val _recyclerScrolledTopEvent = MutableLiveData<Event<Boolean>>()
    val recyclerScrolledTopEvent: LiveData<Event<Boolean>> = _recyclerScrolledTopEvent

    // region public methods
    fun recyclerScrolledTop(scrolledTop: Boolean) {
        // toolbarHidden mirrors the scroll flag, while the event lets observers react once per
        // call.
        _toolbarHidden = scrolledTop
        _recyclerScrolledTopEvent.value = Event(scrolledTop)
    }

    fun setDetailViewHeight(height: Int) {
        _detailViewHeightLaidOut.value = Event(height)
    }

    fun showPrimaryActionButton(primaryAction: PrimaryActionInfo) {
        _showDetailPrimaryButton.value = Event(primaryAction)
    }

    fun hidePrimaryActionButton() {
        _hideDetailPrimaryButton.value = Event(Unit)
    }

    fun categoryChanged(category: ProximityFilters.Category?) {
        _categoryChanged.value = category
    }
    // endregion

    enum class HomeMode {
        START, AROUND_ME, AROUND_ME_DETAIL
    }

    companion object {
        const val BOTTOM_SHEET_ANCHOR_OFFSET = 0.5f

        /**
         * Minimum gap in milliseconds between two accepted calls to updateCurrentMode.
         */
        const val MODE_UPDATE_DELAY = 500L
    }
}
