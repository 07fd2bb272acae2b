/*
 * Loads one kind of disruptions board and exposes its current and future lists, loading state,
 * errors, mode changes and subnetwork navigation to the view through LiveData. getDisruptions
 * picks a use case from the disruptionsType string and publishes both lists on success. It then
 * marks the disruptions inside favourite-line items as seen when a boolean resource allows it.
 * changeDisruptionsMode remembers the last index, emits a mode event and sends analytics for the
 * new mode. A subnetwork click fetches that subnetwork's disruptions and emits the result as an
 * event.
 */
package com.`is`.android.views.disruptions.boards

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import com.calberio.core.util.coroutines.task
import com.calberio.log.Timber
import com.calberio.model.core.data.type.StringResource
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.R
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.calberio.model.core.data.disruptions.TimeSortedLinesDisruptions
import com.`is`.android.domain.disruptions.boards.BoardUseCase
import com.`is`.android.domain.disruptions.boards.BoardsLinesUseCase
import com.`is`.android.domain.disruptions.boards.BoardsSubnetworksUseCase
import com.`is`.android.domain.disruptions.boards.GetSubnetworkDisruptionsUseCase
import com.`is`.android.sharedextensions.toDateFromIso8601Expanded
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesFavLineDisruptionsAdapterItem
import kotlinx.coroutines.launch

class DisruptionsBoardsViewModel(
    val sdkTagManager: SDKTagManager,
    private val disruptionsType: String,
    private val getBoard: BoardUseCase,
    private val getBoardsSubnetworks: BoardsSubnetworksUseCase,
    private val getBoardsLines: BoardsLinesUseCase,
    private val getSubnetworkDisruptions: GetSubnetworkDisruptionsUseCase,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val disruptionRepository: DisruptionRepository,
    private val applicationContext: Context
) : ViewModel() {

    /**
     * Wrapped in Event so observers can consume each mode change once, while
     * currentDisruptionsMode can still peek at the latest value.
     */
    private val _selectedMode = MutableLiveData<Event<DisruptionsMode>>()
    val selectedMode: LiveData<Event<DisruptionsMode>> = _selectedMode

    private var _currentsList = MutableLiveData<List<DisruptionsStatesAdapterInterface>>()
    val currentsList: LiveData<List<DisruptionsStatesAdapterInterface>> = _currentsList

    private var _futuresList = MutableLiveData<List<DisruptionsStatesAdapterInterface>>()
    val futuresList: LiveData<List<DisruptionsStatesAdapterInterface>> = _futuresList

    private val _onLoading = MutableLiveData<Boolean>()
    val onLoading: LiveData<Boolean> = _onLoading

    /**
     * Each error pairs a drawable resource id with a message resource: a no-connection pair for
     * network failures and a generic pair otherwise.
     */
    private var _onError = MutableLiveData<Event<Pair<Int, StringResource>>>()
    val onError: LiveData<Event<Pair<Int, StringResource>>> = _onError

    /**
     * Carries the result of getSubnetworkDisruptions unchanged.
     */
    private var _goToSubnetworkDisruptions =
        MutableLiveData<Event<Pair<String, TimeSortedLinesDisruptions>>>()
    val goToSubnetworkDisruptions: LiveData<Event<Pair<String, TimeSortedLinesDisruptions>>> =
        _goToSubnetworkDisruptions

    /**
     * Starts at 0, which matches the CURRENT default, so choosing index 0 before any other mode
     * emits no event and sends no tracking.
     */
    private var lastIndex = 0

    fun getDisruptions() {
        callDisruptions()
    }

    private fun callDisruptions() {
        viewModelScope.task<BoardsDisruptions>(loading = _onLoading) {
            request {
                // disruptionsType must be exactly the name of a DisruptionsType constant, because
                // valueOf throws for any other string.
                when (DisruptionsType.valueOf(disruptionsType)) {
                    DisruptionsType.BOARD -> getBoard(dispatcher)
                    DisruptionsType.BOARDS_SUBNETWORKS -> getBoardsSubnetworks(dispatcher)
                    // Both lines variants call getBoardsLines and differ only in the second
                    // argument, 0 or 1.
                    DisruptionsType.BOARDS_LINES -> getBoardsLines(dispatcher, 0)
                    DisruptionsType.BOARDS_LINES_DISRUPTIONS_ONLY -> getBoardsLines(dispatcher, 1)
                }
            }
            success {
                _currentsList.value = it.currents
                _futuresList.value = it.futures
                // Only the current list is passed on to be marked as seen. Future disruptions are
                // left as they are.
                markActiveDisruptionsAsSeen(it.currents)
            }
            error {
                // Only NetworkCallException gets the no-connection message. Every other failure
                // falls through to the generic message.
                if (it.exception is NetworkCallException) {
                    _onError.value =
                        Event(
                            Pair(
                                R.drawable.ic_no_connection,
                                StringResource(R.string.error_network_not_connected)
                            )
                        )
                } else {
                    _onError.value =
                        Event(
                            Pair(
                                R.drawable.ic_no_result,
                                StringResource(R.string.error_generic)
                            )
                        )
                }
            }
        }
    }

    fun onSubNetworkClicked(subNetworkId: String) {
        // No loading LiveData or error block is given here, unlike callDisruptions, so this
        // request never sets onLoading or onError.
        viewModelScope.task {
            request {
                getSubnetworkDisruptions(subNetworkId)
            }
            success {
                _goToSubnetworkDisruptions.value = Event(it)
            }
        }
    }

    /**
     * The tapped button is re-checked before the index test, so tapping the already-selected mode
     * keeps its button checked.
     */
    fun changeDisruptionsMode(index: Int, view: View) {
        (view as? MaterialButton)?.isChecked = true
        // Repeating the current index returns here, so no duplicate mode event or tracking call is
        // made.
        if (lastIndex == index) return
        lastIndex = index
        // Any index other than 0 or 1 maps to CURRENT. For example, index 2 emits CURRENT and
        // stores 2 in lastIndex.
        _selectedMode.value = Event(
            when (index) {
                0 -> DisruptionsMode.CURRENT
                1 -> DisruptionsMode.FUTURE
                else -> DisruptionsMode.CURRENT
            }
        )
        // currentDisruptionsMode reads the value set just above, so the tracked page and chapter
        // match the new mode.
        sdkTagManager.track((if (currentDisruptionsMode == DisruptionsMode.CURRENT) XitiEvents.TRAFIC_INFO_WELCOME_NOW else XitiEvents.TRAFIC_INFO_WELCOME_WILL).value) {
            xiti {
                type = XitiEvents.TYPE_PAGE.value
                chapter1 = XitiChapters.TRAFIC_INFO.value
                chapter2 =
                    (if (currentDisruptionsMode == DisruptionsMode.CURRENT) XitiChapters.NOW else XitiChapters.WILL).value
            }
            mixpanel((if (index == 0) Events.TRAFFIC_NOW else Events.TRAFFIC_SOON).value)
        }
    }

    // Before any mode is selected this is CURRENT. peekContent reads the event without consuming
    // it, so observers still receive it.
    val currentDisruptionsMode: DisruptionsMode
        get() = selectedMode.value?.peekContent() ?: DisruptionsMode.CURRENT

    /**
     * mark currently active disruptions as read / seen
     * if the "mark_notifications_as_read_when_seen" ressource is enabled.
     */
    private fun markActiveDisruptionsAsSeen(disruptions: List<DisruptionsStatesAdapterInterface>) {
        // When the resource is false, the method returns before launching any coroutine.
        if (!applicationContext.resources.getBoolean(R.bool.mark_notifications_as_read_when_seen)) return
        viewModelScope.launch {
            disruptions
                .filterIsInstance<DisruptionsStatesFavLineDisruptionsAdapterItem>()
                .flatMap { item ->
                    item.disruptions.mapNotNull {
                        // A disruption whose updateDate cannot be parsed is logged and dropped, so
                        // one bad date does not stop the rest of the batch.
                        try {
                            Pair(it.id, it.updateDate.toDateFromIso8601Expanded())
                        } catch (e: Exception) {
                            Timber.w(e)
                            return@mapNotNull null
                        }
                    }
                }.distinctBy {
                    it.first
                }.let {
                    // Called even when no favourite-line items were found, in which case it
                    // receives an empty list.
                    disruptionRepository.markDisruptionsAsAseen(it)
                }
        }
    }
}
