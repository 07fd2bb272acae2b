/*
 * Shows one sublevel of transit-pass subscriptions and turns user taps into analytics, navigation
 * requests and subscription toggles. At creation it reads the parent name and level from saved
 * state, collects the matching passes in viewModelScope, and posts each built list to items. The
 * click handlers each track an event tagged with the item's name, then either post an Event for
 * the screen to open a link or a sublevel, or launch a toggle use case. items is only posted from
 * that collection; no click handler writes to it.
 */
package com.calberio.route.ui.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.option.orNull
import com.calberio.route.domain.subscriptions.BuildTransitPassSet
import com.calberio.route.domain.subscriptions.FetchSublevelTransitPasses
import com.calberio.route.domain.subscriptions.ToggleAllSubscriptionsInCategory
import com.calberio.route.domain.subscriptions.ToggleSubscriptionState
import com.calberio.route.ui.subscriptions.adapter.SubscriptionItem
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.sharedextensions.onEachData
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * savedInstanceState, fetchSublevelTransitPasses and buildTransitPassSet are used only in init, so
 * they are not kept as fields.
 */
class SubscriptionsSublevelViewModel(
    savedInstanceState: SavedStateHandle,
    fetchSublevelTransitPasses: FetchSublevelTransitPasses,
    buildTransitPassSet: BuildTransitPassSet,
    private val toggleSubscriptionState: ToggleSubscriptionState,
    private val toggleAllSubscriptionsInCategory: ToggleAllSubscriptionsInCategory,
    private val tagManager: SDKTagManager,
) : ViewModel() {

    private val _requestOpenLink = MutableLiveData<Event<String>>()
    val requestOpenLink: LiveData<Event<String>>
        get() = _requestOpenLink

    private val _requestOpenSublevel = MutableLiveData<Event<SubscriptionItem.Category>>()
    val requestOpenSublevel: LiveData<Event<SubscriptionItem.Category>>
        get() = _requestOpenSublevel

    private val _items = MutableLiveData<List<SubscriptionItem>>()
    val items: LiveData<List<SubscriptionItem>>
        get() = _items

    init {
        val name = savedInstanceState.get<String>("parent_name")
        val level = savedInstanceState.get<Int>("parent_level")
        // If either key is missing, nothing is collected and items never gets a value.
        if (level != null && name != null) {
            fetchSublevelTransitPasses(name, level)
                .onEachData {
                    // orNull drops a result that carries no set, so items keeps its previous list
                    // instead of being cleared.
                    it.orNull()?.let { set ->
                        _items.postValue(
                            buildTransitPassSet(
                                set,
                                true,
                                true
                            )
                        )
                    }

                }.launchIn(viewModelScope)
        }

    }


    fun onExplanationLinkClicked(item: SubscriptionItem.Value) {
        // Tracking always happens, even when the item has no information link to open.
        tagManager.track(Events.TRANSITPASS_ITEM_SHOW_HELP.value) {
            setTags(
                listOf(
                    BaseTag("type", item.value.name.orEmpty())
                )
            )
            mixpanel {  }
        }
        // With a null informationLink only the event is tracked and no link request is posted.
        item.value.informationLink?.let {
            _requestOpenLink.postValue(Event(it))
        }
    }

    fun onCategoryClicked(item: SubscriptionItem.Category) {
        tagManager.track(Events.TRANSITPASS_ITEM_CLICKED.value) {
            setTags(
                listOf(
                    BaseTag("type", item.value.name)
                )
            )
            mixpanel {  }
        }
        _requestOpenSublevel.postValue(Event(item))
    }

    fun onValueClicked(item: SubscriptionItem.Value) {
        tagManager.track(Events.TRANSITPASS_ITEM_CLICKED.value) {
            setTags(
                listOf(
                    BaseTag("type", item.value.name.orEmpty())
                )
            )
            mixpanel {  }
        }
        // Requests the opposite of the current flag, e.g. enabled = true asks for false.
        viewModelScope.launch {
            toggleSubscriptionState(item.value.id, !item.value.enabled)
        }
    }

    fun onCategoryExplanationLinkClicked(item: SubscriptionItem.Category) {
        tagManager.track(Events.TRANSITPASS_ITEM_SHOW_HELP.value) {
            setTags(
                listOf(
                    BaseTag("type", item.value.name)
                )
            )
            mixpanel {  }
        }
        // Same null handling as onExplanationLinkClicked: no link, no open request.
        item.value.informationLink?.let {
            _requestOpenLink.postValue(Event(it))
        }
    }

    /**
     * Unlike the other handlers, this one tracks no event before toggling.
     */
    fun onToggleAllClicked(item: SubscriptionItem.EnableAll) {
        // toggled = true sends false, switching the whole category at that level to the opposite
        // state.
        viewModelScope.launch {
            toggleAllSubscriptionsInCategory(
                item.category,
                item.level,
                !item.toggled
            )
        }
    }
}
