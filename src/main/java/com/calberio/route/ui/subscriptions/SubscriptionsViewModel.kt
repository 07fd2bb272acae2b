/*
 * Drives a subscriptions screen. On creation it streams transit passes into an item list and a
 * loading flag, and separately records the ids of the passes the user already holds. Click
 * handlers send a tag-manager event, then either emit a one-off request (open a link, open a
 * category sublevel) or toggle one pass in a coroutine. Saving hands the recorded ids to the save
 * use case and publishes the status it returns. Every output is written with postValue, so
 * coroutines may set it from any thread.
 */
package com.calberio.route.ui.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.ResponseOrigin
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.route.domain.subscriptions.BuildTransitPassRoot
import com.calberio.route.domain.subscriptions.SaveSubscriptions
import com.calberio.route.domain.subscriptions.ToggleSubscriptionState
import com.calberio.route.ui.subscriptions.adapter.SubscriptionItem
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.branch
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.sharedextensions.onEachDataWithOrigin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class SubscriptionsViewModel(
    fetchTransitPasses: FetchTransitPasses,
    buildTransitPassRoot: BuildTransitPassRoot,
    val openBrowser: OpenBrowserUseCase,
    private val toggleSubscriptionState: ToggleSubscriptionState,
    private val saveSubscriptions: SaveSubscriptions,
    internal val getUser: GetUserUseCase,
    private val tagManager: SDKTagManager,
) : ViewModel() {

    /**
     * Receives one save status per onSaveSubscriptions call.
     */
    private val _onSubscriptionsSaved = MutableLiveData<Event<SaveSubscriptions.SaveStatus>>()

    val onSubscriptionsSaved: LiveData<Event<SaveSubscriptions.SaveStatus>> = _onSubscriptionsSaved

    internal val _items = MutableLiveData<List<SubscriptionItem>>()
    val items: LiveData<List<SubscriptionItem>> = _items

    private val _requestOpenLink = MutableLiveData<Event<String>>()
    val requestOpenLink: LiveData<Event<String>> = _requestOpenLink


    private val _requestOpenSublevel = MutableLiveData<Event<SubscriptionItem.Category>>()
    val requestOpenSublevel: LiveData<Event<SubscriptionItem.Category>> = _requestOpenSublevel


    internal val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Ids of the passes held when the screen opened. It stays empty until the lookup in init
     * finishes, and also when the user or their pass list is null or the lookup times out.
     */
    internal var initialState: Set<String> = emptySet()

    init {
        // Collection runs in viewModelScope and stops when the ViewModel is cleared.
        fetchTransitPasses()
            .onEachDataWithOrigin { result, origin ->
                result.branch(
                    { transitPasses ->
                        _items.postValue(
                            buildTransitPassRoot(
                                transitPasses.publicTransit,
                                transitPasses.msp
                            )
                        )
                    },
                    error = {
                        _items.postValue(listOf(SubscriptionItem.Empty))
                    }
                )
                // Only a fetcher result ends loading, even when that result is an error. A cached
                // emission fills the list while loading stays true.
                if (origin == ResponseOrigin.Fetcher) {
                    _loading.postValue(false)
                }
            }
            .onStart {
                // Runs before the first emission, so loading is true before any items arrive.
                _loading.postValue(true)
            }
            .launchIn(viewModelScope)

        // Remember the passes the user already has, so saving can compare against them
        viewModelScope.launch {
            // If getUser emits nothing within 2000 ms, the timeout cancels this coroutine and
            // initialState stays empty. The scope does not treat this as a crash, because
            // TimeoutCancellationException is a CancellationException.
            withTimeout(2000) {
                initialState = getUser()
                    .first()
                    ?.transitPassesItinerary
                    ?.map { it.id }
                    ?.toSet() ?: emptySet()

            }
        }
    }

    fun onSaveSubscriptions() {
        viewModelScope.launch {
            // If this runs before the init lookup has finished, the save compares against an empty
            // set.
            val saveStatus = saveSubscriptions(initialState)

            _onSubscriptionsSaved.postValue(Event(saveStatus))
        }
    }

    fun onExplanationLinkClicked(item: SubscriptionItem.Value) {
        // The event is tracked even when there is no link. A null name is sent as an empty type.
        tagManager.track(Events.TRANSITPASS_ITEM_SHOW_HELP.value) {
            tags = listOf(BaseTag("type", item.value.name ?: ""))
            mixpanel { }
        }
        val informationLink = item.value.informationLink

        // Without a link, nothing is posted, so the view gets no request.
        if (informationLink != null) {
            _requestOpenLink.postValue(Event(informationLink))
        }
    }

    fun onCategoryExplanationLinkClicked(item: SubscriptionItem.Category) {
        tagManager.track(Events.TRANSITPASS_ITEM_SHOW_HELP.value) {
            tags = listOf(BaseTag("type", item.value.name))
            mixpanel { }
        }
        val informationLink = item.value.informationLink

        if (informationLink != null) {
            _requestOpenLink.postValue(Event(informationLink))
        }
    }

    fun onCategoryClicked(item: SubscriptionItem.Category) {
        tagManager.track(Events.TRANSITPASS_ITEM_CLICKED.value) {
            tags = listOf(BaseTag("type", item.value.name))
            mixpanel { }
        }

        // The view observes this request to open the category's children.
        _requestOpenSublevel.postValue(Event(item))
    }

    fun onValueClicked(item: SubscriptionItem.Value) {
        tagManager.track(Events.TRANSITPASS_ITEM_CLICKED.value) {
            tags = listOf(BaseTag("type", item.value.name ?: ""))
            mixpanel { }
        }
        viewModelScope.launch {
            // Requests the opposite of the state the item carried when clicked, so enabled true
            // sends false. This method does not update items itself.
            toggleSubscriptionState(item.value.id, !item.value.enabled)
        }
    }
}
