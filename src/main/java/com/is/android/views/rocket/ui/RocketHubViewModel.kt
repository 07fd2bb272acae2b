/*
 * Turns the network's rocket layout into hub list items and exposes the hub's state and one-shot
 * events as LiveData. The init block streams the layout in viewModelScope on the main dispatcher
 * and updates loading, the item list or the error for each response. Each section becomes an
 * optional header plus one content item, with ids derived from the section index. Cards get a
 * title, icon, colour and an action mapped from the layout. Screens fire the open and close
 * functions, which wrap values in Event, and getDelegates collects feature delegates from Koin and
 * records that the hub was opened.
 */
package com.`is`.android.views.rocket.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.DefaultItem
import com.calberio.core.feature.rocket.GoToAroundMe
import com.calberio.core.feature.rocket.HeaderItem
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.core.feature.rocket.OpenFragment
import com.calberio.core.feature.rocket.PortfolioHubItem
import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.feature.rocket.ScanQrCode
import com.calberio.core.feature.rocket.TransportMode
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.`is`.android.R
import com.`is`.android.sharedextensions.getIdentifier
import com.`is`.android.views.othermodes.OtherModesTabFragment
import com.`is`.android.views.ridesharing.RidesharingFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import org.koin.core.component.KoinComponent

/**
 * The rocket hub: the primary action's menu of quick actions, built from the network's rocket
 * layout, and the events its actions send to the main screen.
 */
class RocketHubViewModel(
    private val context: Context,
    layoutsRepository: LayoutsRepository,
    val sdkTagManager: SDKTagManager,
    dispatcherProvider: CoroutinesDispatcherProvider,
    private val preferences: SharedPreferences
) : ViewModel(), KoinComponent {

    /**
     * Replaced whole on each data response and never appended to.
     */
    private val _listItems = MutableLiveData<List<RocketHubItem>>()
    val listItems: LiveData<List<RocketHubItem>>
        get() = _listItems

    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>>
        get() = _error

    /**
     * Public and mutable. It is true from a Loading response until the next Data, Error or
     * NoNewData response.
     */
    val loading = MutableLiveData(false)

    private val _openFragmentEvent = MutableLiveData<Event<Pair<Fragment, Bundle?>>>()
    val openFragmentEvent: LiveData<Event<Pair<Fragment, Bundle?>>>
        get() = _openFragmentEvent

    private val _goToAroundMeEvent = MutableLiveData<Event<ProximityFilters.Category>>()
    val goToAroundMeEvent: LiveData<Event<ProximityFilters.Category>>
        get() = _goToAroundMeEvent

    private val _openBottomMenuEvent = MutableLiveData<Event<List<RocketBottomSheetMenuItem>>>()
    val openBottomMenuEvent: LiveData<Event<List<RocketBottomSheetMenuItem>>>
        get() = _openBottomMenuEvent

    private val _closePrimaryActionViewEvent = MutableLiveData<Event<Unit>>()
    val closePrimaryActionViewEvent: LiveData<Event<Unit>>
        get() = _closePrimaryActionViewEvent

    private val _openPrimaryActionViewEvent = MutableLiveData<Event<Unit>>()
    val openPrimaryActionViewEvent: LiveData<Event<Unit>>
        get() = _openPrimaryActionViewEvent

    private val _launchSearchEvent = MutableLiveData<Event<Unit>>()
    val launchSearchEvent: LiveData<Event<Unit>>
        get() = _launchSearchEvent

    private val _animatePrimaryAction = MutableLiveData<Event<Unit>>()
    val animatePrimaryAction: LiveData<Event<Unit>>
        get() = _animatePrimaryAction

    init {
        // StoreRequest.cached with refresh true serves the stored layout and also fetches a fresh
        // one, so Data can arrive twice; each time it replaces the list.
        layoutsRepository.rocket.stream(StoreRequest.cached(Unit, true))
            .onEach { response ->
                when (response) {
                    is StoreResponse.Loading -> loading.value = true
                    is StoreResponse.Data -> {
                        loading.value = false
                        val items = response.value.toHubItems()
                        _listItems.value = items
                        // Until the hub has been opened once, the primary action pulses to be seen.
                        if (items.isNotEmpty() && !preferences.getBoolean(PREF_HUB_OPENED, false)) {
                            _animatePrimaryAction.value = Event(Unit)
                        }
                    }
                    is StoreResponse.Error -> {
                        loading.value = false
                        // The raw message goes only to the log; the user sees the localized
                        // rocket_hub_error text.
                        Timber.w(response.errorMessageOrNull())
                        _error.value = Event(context.getString(R.string.rocket_hub_error))
                    }
                    is StoreResponse.NoNewData -> loading.value = false
                }
            }
            .launchIn(viewModelScope + dispatcherProvider.main)
    }

    /**
     * The item delegates that features add to the hub, each one building its view under the given
     * fragment manager and tag. Opening the hub marks it as seen.
     */
    fun getDelegates(fragmentManager: FragmentManager, tag: String): Array<AdapterDelegate<List<RocketHubItem>>> {
        // Written on every call and before the delegates are built, so from the next data response
        // on, the primary action no longer pulses.
        preferences.edit { putBoolean(PREF_HUB_OPENED, true) }
        // getAll returns every RocketHubDelegateProvider bound in Koin. When none is bound, the
        // result is an empty array.
        return getKoin().getAll<RocketHubDelegateProvider>()
            .map { it.getDelegate(fragmentManager, tag) }
            .toTypedArray()
    }

    fun openFragment(fragment: Pair<Fragment, Bundle?>) {
        _openFragmentEvent.value = Event(fragment)
    }

    fun goToAroundMe(category: ProximityFilters.Category) {
        _goToAroundMeEvent.value = Event(category)
    }

    fun openBottomMenu(items: List<RocketBottomSheetMenuItem>) {
        _openBottomMenuEvent.value = Event(items)
    }

    fun closePrimaryActionView() {
        _closePrimaryActionViewEvent.value = Event(Unit)
    }

    /**
     * For example, a titled Cards section followed by an untitled Card section gives the ids
     * rocket-section-0-header, rocket-section-0 and rocket-section-1. A title that is not a string
     * resource name is shown as written.
     */
    private fun RocketItem.toHubItems(): List<RocketHubItem> = sections.flatMapIndexed { index, section ->
        val id = "rocket-section-$index"
        val header = section.titleResName?.let { titleName ->
            HeaderItem("$id-header", string(titleName) ?: titleName, section.subtitleResName?.let { string(it) ?: it })
        }
        // This when has no else branch, so a new section subclass will not compile until it is
        // mapped. An Embedded section carries only its id.
        val content: RocketHubItem = when (section) {
            is RocketItem.Section.Cards -> HorizontalRecyclerItem(
                id,
                section.cards.mapIndexed { cardIndex, card ->
                    CardItem.Big("$id-$cardIndex", card.title(), card.iconRes(), card.service.colorRes(), card.action.toHubAction())
                }
            )
            is RocketItem.Section.Card -> section.card.let { card ->
                DefaultItem(id, card.title(), card.iconRes(), card.service.colorRes(), card.action.toHubAction())
            }
            is RocketItem.Section.Embedded -> PortfolioHubItem(id)
        }
        listOfNotNull(header, content)
    }

    /**
     * With no title, the service enum name is used, lowercased and then capitalised, so
     * BIKESHARING gives Bikesharing.
     */
    private fun RocketItem.Card.title(): String =
        titleResName?.let { string(it) ?: it } ?: service.name.lowercase().replaceFirstChar { it.uppercase() }

    /**
     * An icon name that matches no drawable falls back to the default card icon.
     */
    private fun RocketItem.Card.iconRes(): Int =
        context.getIdentifier(iconResName, "drawable") ?: R.drawable.ic_rocket_card_default

    /**
     * An exhaustive when on the enum, so a new service will not compile until it is given a
     * colour.
     */
    private fun RocketService.colorRes(): Int = when (this) {
        RocketService.RIDEHAILING -> R.color.rocket_service_ridehailing
        RocketService.RIDESHARING -> R.color.rocket_service_ridesharing
        RocketService.CARSHARING -> R.color.rocket_service_carsharing
        RocketService.BIKESHARING -> R.color.rocket_service_bikesharing
        RocketService.KICKSCOOTER -> R.color.rocket_service_kickscooter
        RocketService.PUBLICTRANSPORT -> R.color.rocket_service_publictransport
    }

    /**
     * Actions the application cannot run give no action: their card shows as not clickable.
     */
    private fun RocketItem.Card.Action.toHubAction(): RocketHubItem.Action? = when (this) {
        is RocketItem.Card.Action.FilterHomeCategory ->
            runCatching { ProximityFilters.Category.valueOf(category) }.getOrNull()?.let { GoToAroundMe(it, category) }
        is RocketItem.Card.Action.ScanQRCode ->
            ScanQrCode(transportMode?.let { mode -> runCatching { TransportMode.valueOf(mode) }.getOrNull() }, "SCAN_QR_CODE")
        // Form actions open a new instance of the fragment class with an empty bundle.
        RocketItem.Card.Action.RideSharingForm -> OpenFragment(RidesharingFragment::class.java, Bundle(), "RIDESHARING")
        RocketItem.Card.Action.CarSharingForm -> OpenFragment(OtherModesTabFragment::class.java, Bundle(), "CARSHARING")
        RocketItem.Card.Action.RideHailingForm,
        is RocketItem.Card.Action.WebView -> null
    }

    /**
     * Resolves the name to a string resource id; null when no resource has that name, and callers
     * then fall back to the raw name or a default.
     */
    private fun string(name: String): String? = context.getIdentifier(name)?.let { context.getString(it) }

    private companion object {
        /**
         * Kept in the injected SharedPreferences, so the opened flag survives restarts of the app.
         */
        const val PREF_HUB_OPENED = "pref_rocket_hub_opened"
    }
}

/**
 * Bound in Koin by a feature that shows its own item in the rocket hub.
 */
interface RocketHubDelegateProvider {
    /**
     * Called on each getDelegates run with that caller's fragment manager and tag, so the delegate
     * is built fresh every time.
     */
    fun getDelegate(fragmentManager: FragmentManager, tag: String): AdapterDelegate<List<RocketHubItem>>
}
