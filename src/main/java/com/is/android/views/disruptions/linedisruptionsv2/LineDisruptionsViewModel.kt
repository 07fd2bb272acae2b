/*
 * Holds the disruption lists for one line, split into current and future sets, and merges them
 * with the selected tab into a single list for display. Data arrives in three ways:
 * fetchDisruptions streams the line from the repository and extracts both sets, while
 * setDisruptions and setPrefetchedDisruptions push ready-made groups and also switch the tab to
 * the set they filled. A MediatorLiveData rebuilds the shown list whenever either set or the tab
 * changes. Every update goes through postValue, so these methods may be called from any thread.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dropbox.android.external.store4.StoreRequest
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.line.LineRepository
import com.calberio.sdk.result.branch
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.disruptions.LinesDisruptionManager
import com.`is`.android.sharedextensions.onEachData
import com.`is`.android.sharedextensions.setNullIfBlank
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.LineDisruptionItem
import com.`is`.android.views.disruptions.linedisruptionsv2.domain.ExtractDisruptionsFromResponse
import com.`is`.android.views.disruptions.linedisruptionsv2.domain.MapDisruptionsToListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LineDisruptionsViewModel(
    isTwitterFeedEnabled: Boolean,
    val sdkTagManager: SDKTagManager,
    private val lineId: String?,
    private val linesDisruptionManager: LinesDisruptionManager,
    private val lineRepository: LineRepository,
    internal val extractDisruptionsFromResponse: ExtractDisruptionsFromResponse,
    private val mapDisruptionsToListItem: MapDisruptionsToListItem,
) : ViewModel() {

    /**
     * Keeps the running fetch so that each fetchDisruptions call cancels the previous stream
     * first; without this, two streams could post into the same LiveData.
     */
    private var disruptionFetchingJob: Job? = null

    private val _twitterFeed = MutableLiveData<com.calberio.sdk.result.Result<String>>()
    val twitterFeed: LiveData<com.calberio.sdk.result.Result<String>> = _twitterFeed

    private val _lineDisruptionsFetched = MutableLiveData<com.calberio.sdk.result.Result<Unit>>()
    val lineDisruptionsFetched: LiveData<com.calberio.sdk.result.Result<Unit>> = _lineDisruptionsFetched

    private val _futureDisruptions = MutableLiveData<List<LineDisruptionItem>>()
    private val _currentDisruptions = MutableLiveData<List<LineDisruptionItem>>()
    /**
     * Starts on Current, so the mediator can emit as soon as the current list arrives.
     */
    private val _activeDisruption = MutableLiveData(ActiveDisruption.Current)

    /**
     * futureData and currentData are filled only by fetchDisruptions, not by setDisruptions or
     * setPrefetchedDisruptions.
     */
    private val _futureData = MutableLiveData<List<LinesDisruption>>()
    val futureData: LiveData<List<LinesDisruption>> = _futureData

    private val _currentData = MutableLiveData<List<LinesDisruption>>()
    val currentData: LiveData<List<LinesDisruption>> = _currentData

    /**
     * Any change to one source rebuilds the list from that new value plus the stored values of the
     * other two sources.
     */
    private val _lineDisruptions = object : MediatorLiveData<List<LineDisruptionItem>>() {
        init {
            addSource(_futureDisruptions) { value -> emitDisruptions(value, _currentDisruptions.value, _activeDisruption.value) }
            addSource(_currentDisruptions) { value -> emitDisruptions(_futureDisruptions.value, value, _activeDisruption.value) }
            addSource(_activeDisruption) { value -> emitDisruptions(_futureDisruptions.value, _currentDisruptions.value, value) }
        }

        // With Current selected and no data, the list is empty. With Future selected, null or
        // empty futures become the single Empty placeholder. The Twitter tab always yields an
        // empty list, because the feed is exposed separately through twitterFeed.
        private fun emitDisruptions(futures: List<LineDisruptionItem>?, currents: List<LineDisruptionItem>?, activeDisruption: ActiveDisruption?) {
            // A null tab posts nothing, so the previous list stays.
            if (activeDisruption == null) return

            val items = when (activeDisruption) {
                ActiveDisruption.Current -> currents ?: emptyList()
                ActiveDisruption.Future -> (futures ?: emptyList()).ifEmpty { listOf(LineDisruptionItem.Empty) }
                ActiveDisruption.Twitter -> emptyList()
            }
            postValue(items)
        }
    }
    val lineDisruptions: LiveData<List<LineDisruptionItem>> = _lineDisruptions

    init {
        // The feed is loaded at most once for each view model, and only when a line id is present.
        if (isTwitterFeedEnabled && lineId != null) {
            loadTwitterFeed(lineId)
        }
    }

    fun setActiveTab(tab: ActiveDisruption) {
        _activeDisruption.postValue(tab)
    }

    private fun loadTwitterFeed(line: String) {
        // A fresh request bypasses the cache. Only emissions that carry data are posted; loading
        // and error emissions are dropped.
        lineRepository.twitterFeed.stream(StoreRequest.fresh(line))
            .onEach { disruptions ->
                disruptions.dataOrNull()?.let { item -> _twitterFeed.postValue(item) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Flattens all groups into one simple list and loses the group boundaries. For example, groups
     * holding 2 and 3 disruptions map 5 disruptions. It also switches the tab to Current.
     */
    private fun setCurrentDisruptionSet(currentDisruptionSet: List<ResolvedDisruptionGroup>) {
        _currentDisruptions.postValue(mapDisruptionsToListItem.simple(currentDisruptionSet.map { it.disruptions }.flatten()))
        _activeDisruption.postValue(ActiveDisruption.Current)
    }

    /**
     * Future disruptions keep their grouping, and the tab switches to Future.
     */
    private fun setFutureDisruptionSet(futureDisruptionSet: List<ResolvedDisruptionGroup>) {
        _futureDisruptions.postValue(mapDisruptionsToListItem.grouped(futureDisruptionSet))
        _activeDisruption.postValue(ActiveDisruption.Future)
    }

    /**
     * Routes the groups to the current or future set, which also changes the active tab.
     */
    fun setDisruptions(disruptions: List<ResolvedDisruptionGroup>, isCurrentDisruptionSet: Boolean) {
        if (isCurrentDisruptionSet)
            setCurrentDisruptionSet(disruptions)
        else if (!isCurrentDisruptionSet)
            setFutureDisruptionSet(disruptions)
    }

    /**
     * Converts each prefetched LinesDisruption into a Disruption and wraps all of them in one
     * group with an empty name, then routes that group the same way setDisruptions does.
     */
    fun setPrefetchedDisruptions(disruptions: List<LinesDisruption>, isCurrentDisruptionSet: Boolean) {
        val grouped = disruptions
            .map {
                // Missing operator id, title, issue date and start validity become empty strings.
                // The message is wrapped in a one-element list.
                Disruption(
                    it.category,
                    it.criticity,
                    it.id,
                    it.operatorid ?: "",
                    it.title ?: "",
                    it.issued ?: "",
                    it.updateDate,
                    it.startValidity ?: "",
                    it.lines.mapNotNull { line ->
                        // Lines that cannot be converted are logged and skipped
                        try {
                            // An unknown mode makes the !! throw, and the catch below then skips
                            // only that line. Blank colours fall back to "000000" for the
                            // background and "FFFFFF" for the text.
                            com.calberio.model.core.data.transport.Line(
                                line.operatorid,
                                line.id,
                                line.sname,
                                line.lname,
                                line.imageTimestamp,
                                line.imageName,
                                Modes.fromEnumNullable(line.mode)!!,
                                com.calberio.model.core.data.transport.SubNetwork(line.subNetwork.id, line.subNetwork.name),
                                line.coloururl.setNullIfBlank() ?: "000000",
                                line.textcoloururl.setNullIfBlank() ?: "FFFFFF",
                                line.scheduleSearchModes ?: emptyList(),
                                line.favoriteModes ?: emptyList(),
                                emptyList(),
                                line.hasTwitter,
                                null
                            )
                        } catch (e: Exception) {
                            // Logs the line that was skipped, so one bad line does not drop the
                            // whole disruption.
                            Timber.w(e)
                            null
                        }
                    },
                    it.url,
                    listOf(it.message)
                )
            }
            .let { listOf(ResolvedDisruptionGroup("", it)) }


        if (isCurrentDisruptionSet)
            setCurrentDisruptionSet(grouped)
        else if (!isCurrentDisruptionSet)
            setFutureDisruptionSet(grouped)
    }

    /**
     * Without a line id this does nothing. A cached request serves stored data and goes to the
     * network only when forceRefresh is true.
     */
    fun fetchDisruptions(forceRefresh: Boolean) {
        if (lineId == null) return
        disruptionFetchingJob?.cancel()
        disruptionFetchingJob = lineRepository.line
            .stream(StoreRequest.cached(lineId, refresh = forceRefresh))
            .onEachData { res ->
                res.branch(
                    {
                        // Both sets are posted from the same response, and the raw disruptions are
                        // taken from the Disruption items only, skipping any other item kinds.
                        val output = extractDisruptionsFromResponse(res)
                        val future = output.futures
                        val current = output.currents
                        _futureDisruptions.postValue(future)
                        _currentDisruptions.postValue(current)

                        _futureData.postValue(future.filterIsInstance<LineDisruptionItem.Disruption>().map { it.inner });
                        _currentData.postValue(current.filterIsInstance<LineDisruptionItem.Disruption>().map { it.inner });

                        // Posts res itself when it is an Error result; otherwise posts
                        // Success(Unit), so observers learn the fetch has finished.
                        _lineDisruptionsFetched.postValue(if (res is com.calberio.sdk.result.Result.Error) res else com.calberio.sdk.result.Result.Success(Unit))
                    },
                    {
                        // The failure branch reports the exception without touching the lists
                        // already shown.
                        _lineDisruptionsFetched.postValue(com.calberio.sdk.result.Result.Error(it.exception))
                    })
            }
            .launchIn(viewModelScope)
    }

    /**
     * Selects which list the mediator shows. Twitter never shows disruption items.
     */
    enum class ActiveDisruption {
        Current,
        Future,
        Twitter
    }
}
