/*
 * Builds the journey-settings rows for the settings screen from SharedPreferences and
 * PreferenceModes, and keeps that list current as the user edits it. refresh() lays the rows out
 * in the order given by the network's itinerary options, with the mode rows last. Each row carries
 * a lambda that writes its preference and swaps an updated copy of the row into the list, matched
 * by id. Rows that need the view to react publish the clicked item through their own LiveData. A
 * transit-pass fetch then rewrites the subscription row and a user property, and onBackPressed
 * enqueues a worker.
 */
package com.`is`.android.views.settings.journey

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dropbox.android.external.store4.StoreResponse
import com.google.android.material.switchmaterial.SwitchMaterial
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.mixpanelcollector.tags.MixpanelUserProperties
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrNull
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.data.settings.SettingsJourneyModeOptions
import com.`is`.android.domain.usecases.GetSettingsModesTripOptionsUseCase
import com.`is`.android.sharedextensions.replace
import com.`is`.android.sharedextensions.setNullIfBlank
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * fetchTransitPasses may be null; in that case the subscription fetch finishes at once and the
 * subscription row keeps its default description.
 */
class JourneySettingsViewModel(
    internal val resources: Resources,
    private val prefs: SharedPreferences,
    private val prefModes: PreferenceModes,
    private val networkLayouts: AppNetwork.Layouts,
    private val journeyModeOptions: GetSettingsModesTripOptionsUseCase,
    private val workManager: WorkManager,
    internal val tokenRepository: TokenRepository,
    internal val tagManager: SDKTagManager,
    private val fetchTransitPasses: FetchTransitPasses?,
) : ViewModel() {

    /**
     * Counter behind listId. refresh() resets it to 0, so row ids run "1", "2", … in the order the
     * rows are built.
     */
    private var _listId = 0

    /**
     * Holds null until the first refresh(). Edits never mutate a row in place; they store a new
     * list holding a copied row.
     */
    internal var _list: MutableLiveData<List<SettingsItem>?> = MutableLiveData()
    /**
     * Textual copy of the excluded modes, reassigned by updateModePref whenever prefModes changes.
     */
    private var excludedModes: List<String> = prefModes.excludedModeList.map { it.toString() }

    val list: LiveData<List<SettingsItem>?>
        get() = _list

    /**
     * Each read bumps the counter, so every read yields a new id. After a reset, the first header
     * gets "1" and the next row "2". A row must read this exactly once, or the ids skip a number.
     */
    private val listId: String
        get() {
            _listId += 1
            return _listId.toString()
        }

    /**
     * Carries the clicked walk-speed row so the view can respond. The value is set directly, so
     * the click must arrive on the main thread.
     */
    private var _walkSpeedClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    val walkSpeedClicked: LiveData<Event<SettingsItem.Value<Int>>>
        get() = _walkSpeedClicked

    private var _bikeSpeedClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    val bikeSpeedClicked: LiveData<Event<SettingsItem.Value<Int>>>
        get() = _bikeSpeedClicked

    /**
     * Criterion rows put the index of the selected entry into value, not the stored preference
     * string.
     */
    private var _criterionClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()
    val criterionClicked: LiveData<Event<SettingsItem.Value<Int>>>
        get() = _criterionClicked

    /**
     * Carries the whole ModeOption, with its operators, when the body of a mode row that has
     * operators is tapped.
     */
    private var _modeOperatorClicked = MutableLiveData<Event<SettingsJourneyModeOptions.ModeOption>>()
    val modeOperatorClicked: LiveData<Event<SettingsJourneyModeOptions.ModeOption>>
        get() = _modeOperatorClicked

    /**
     * Holds whether a user is connected, checked when the subscription value is tapped.
     */
    internal val _subscriptionsClicked = MutableLiveData<Event<Boolean>>()
    val subscriptionsClicked: LiveData<Event<Boolean>>
        get() = _subscriptionsClicked

    private val _subscriptionsExplanationsClicked = MutableLiveData<Event<Unit>>()
    val subscriptionsExplanationsClicked: LiveData<Event<Unit>>
        get() = _subscriptionsExplanationsClicked

    /**
     * Builds the list synchronously, so list has a value as soon as construction ends.
     */
    init {
        refresh()
        fetchSubscriptionData()
    }

    /**
     * Collects only StoreResponse.Data emissions, so loading and error responses are skipped.
     * withTimeout cancels the collection after CHINE_DATA_TIMEOUT ms. Each emission rewrites the
     * matching subscription row and the subscriptions user property.
     */
    private fun fetchSubscriptionData() {
        viewModelScope.launch {
            withTimeout(CHINE_DATA_TIMEOUT) {
                fetchTransitPasses?.invoke()
                    ?.filterIsInstance<StoreResponse.Data<Result<TransitPasses>>>()
                    ?.collect {
                        // A Result that yields no value skips this emission only; collection goes
                        // on.
                        val data = it.value.getOrNull() ?: return@collect
                        val title = resources.getString(com.calberio.core.R.string.transitpass_my_subscriptions)
                        // Joins public-transit names then msp names. For example, public transit
                        // with enabled "A" and disabled "B", plus msp with "C", gives "A, C". An
                        // empty list becomes null, so the row keeps its current description.
                        val newDesc = with(data) { transitPassNames(publicTransit) + transitPassNames(msp) }
                            .takeIf { it.isNotEmpty() }
                            ?.joinToString()
                        // Finds the row by its title text rather than its id, so the title must
                        // match the one addSubscriptionInformation uses. If the list is still
                        // null, orEmpty makes an empty list get posted.
                        _list.value.orEmpty().map { item ->
                            if (item is SettingsItem.IconValue && item.title == title) {
                                item.copy(description = newDesc ?: item.description)
                            } else {
                                item
                            }
                        }.let { _list.postValue(it) }

                        // A null description is tagged as an empty string.
                        tagSubscriptions(newDesc)
                    }
            }
        }
    }

    /**
     * Walks the set depth first: names of enabled items, dropping null names, then the names from
     * each category in turn. A null set gives an empty list.
     */
    private fun transitPassNames(set: TransitPassSet?): List<String> {
        return set?.run {
            items.filter { pass -> pass.enabled }.mapNotNull { it.name } +
                categories.flatMap { transitPassNames(it) }
        } ?: emptyList()
    }

    internal fun tagSubscriptions(subscriptions: String?) {
        val value = subscriptions.orEmpty()
        tagManager.updateUserProperties(
            mapOf(MixpanelUserProperties.SUBSCRIPTIONS.value to value),
        ) { mixpanel { } }
    }

    /**
     * Rebuilds the whole list from scratch, which discards any edits held only in memory. It must
     * run on the main thread because it sets _list.value directly. An empty itineraryOptions gives
     * an empty list and no header.
     */
    fun refresh() {
        _listId = 0

        val set = mutableListOf<SettingsItem>()
        if (networkLayouts.itineraryOptions.isNotEmpty()) {
            set.add(SettingsItem.Header(listId, R.string.traveloptions_profile_title))

            networkLayouts.itineraryOptions
                .forEach { option ->
                    when (option) {
                        AppNetwork.Layouts.ItineraryOption.ACCESSIBILITY -> {
                            addAccessibility(set)
                        }
                        AppNetwork.Layouts.ItineraryOption.WALKSPEED -> {
                            addWalkSpeed(set)
                        }
                        AppNetwork.Layouts.ItineraryOption.WALKDISTANCE -> {
                            addWalkDistance(set)
                        }
                        AppNetwork.Layouts.ItineraryOption.BIKELEVEL -> {
                            addBikeLevel(set)
                        }
                        AppNetwork.Layouts.ItineraryOption.CRITERION -> {
                            addCriterion(set)
                        }
                        AppNetwork.Layouts.ItineraryOption.AVOIDTOLLS -> {
                            addAvoidTolls(set)
                        }
                        AppNetwork.Layouts.ItineraryOption.SCHOLAR -> {
                            addAvoidScholar(set)
                        }
                        AppNetwork.Layouts.ItineraryOption.TRANSITPASS -> {
                            addSubscriptionInformation(set)
                        }
                        else -> {
                            // Do Nothing. Mode is treated directly below
                        }
                    }
                }
        }

        // Mode rows always come after every other option, wherever MODE sits in the option list.
        if (networkLayouts.itineraryOptions.contains(AppNetwork.Layouts.ItineraryOption.MODE)) {
            addJourneyModes(set)
        }

        _list.value = set

        // Runs after the assignment because the fetch maps over the current list value to find the
        // subscription row.
        fetchSubscriptionData()
    }

    /**
     * Looks up the position of the stored value among the value strings and returns the label at
     * that position. If the value is not listed, indexOf returns -1 and the array access throws.
     */
    fun getWalkSpeedDescriptionFromIndex(walkSpeedValue: Int): String {
        val index = resources.getStringArray(R.array.pref_walk_speed_types_values).indexOf(walkSpeedValue.toString())
        return resources.getStringArray(R.array.pref_walk_speed_types)[index]
    }

    /**
     * Replaces the row whose id matches. A null list stays null.
     */
    fun updateListItem(settingsItem: SettingsItem) {
        _list.value = _list.value?.let { items ->
            items.replace(settingsItem) { it.id == settingsItem.id }
        }
    }

    /**
     * Adds two sections, public modes and then other modes, each under its own header.
     */
    private fun addJourneyModes(items: MutableList<SettingsItem>) {
        val modeOptions = journeyModeOptions()

        // public modes
        items.add(SettingsItem.Header(listId, R.string.settings_subtitle_public_transport))
        items.addAll(getModesAndModeOperators(modeOptions.publicModes))

        // other modes
        items.add(SettingsItem.Header(listId, R.string.settings_subtitle_other_modes))
        items.addAll(getModesAndModeOperators(modeOptions.otherModes))
    }

    /**
     * Toggles from the row's stored checked flag rather than the widget state. It writes the
     * preference first and then updates the list.
     */
    private fun addAccessibility(items: MutableList<SettingsItem>) {
        items.add(
            SettingsItem.Switch(
                id = listId,
                title = resources.getString(R.string.pref_wheelchair_title),
                description = resources.getString(R.string.pref_wheelchair),
                checked = prefs.getBoolean("pref_wheelchair", false),
                onClick = { settingsItem: SettingsItem.Switch, _: SwitchMaterial ->
                        val isChecked = !settingsItem.checked
                        prefs.edit { putBoolean("pref_wheelchair", isChecked) }
                        updateListItem(settingsItem.copy(checked = isChecked))
                    },
            ),
        )
    }

    /**
     * A missing preference throws at !!, and a non-numeric one throws in toInt(). Both fall back
     * to the default_walk_speed resource.
     */
    private fun addWalkSpeed(items: MutableList<SettingsItem>) {
        val walkSpeed: Int = try {
            prefs.getString("pref_walk_speed", null)!!.toInt()
        } catch (e: Exception) {
            resources.getInteger(R.integer.default_walk_speed)
        }

        items.add(
            SettingsItem.Value(
                listId,
                resources.getString(R.string.pref_walk_speed),
                walkSpeed,
                getWalkSpeedDescriptionFromIndex(walkSpeed),
                onClick = {
                    _walkSpeedClicked.value = Event(it)
                },
            ),
        )
    }

    /**
     * The preference holds an Int that defaults to the default_walk_duration resource. The seek
     * bar only writes the preference; the row in the list keeps its old progress until the next
     * refresh().
     */
    private fun addWalkDistance(items: MutableList<SettingsItem>) {
        val title = resources.getString(R.string.planItinerary_options_walk_distance)
        val walkerDistance = prefs.getInt("pref_walk_distance", resources.getInteger(R.integer.default_walk_duration))

        items.add(
            SettingsItem.SeekBar(
                id = listId,
                title = title,
                progress = walkerDistance,
                min = WALK_DISTANCE_MIN,
                max = WALK_DISTANCE_MAX,
                step = WALK_DISTANCE_STEP,
                unit = WALK_DISTANCE_UNIT,
                onProgressChange = { newValue ->
                    prefs.edit { putInt("pref_walk_distance", newValue) }
                },
            ),
        )
    }

    /**
     * The stored speed is used directly as an index into pref_bike_speed_types, so it must be a
     * zero-based position inside that array or the lookup throws.
     */
    private fun addBikeLevel(items: MutableList<SettingsItem>) {
        val bikeSpeed: Int = try {
            prefs.getString("pref_bike_speed", null)!!.toInt()
        } catch (e: Exception) {
            resources.getInteger(R.integer.default_bike_speed)
        }

        items.add(
            SettingsItem.Value(
                id = listId,
                title = resources.getString(R.string.pref_bike_speed),
                value = bikeSpeed,
                currentValueDescription = resources.getStringArray(R.array.pref_bike_speed_types)[bikeSpeed],
                onClick = {
                    _bikeSpeedClicked.value = Event(it)
                },
            ),
        )
    }

    /**
     * A missing preference throws at !! and falls back to default_criterion. If the result matches
     * no entry of pref_criterion_values, the index is -1 and the description lookup throws. If it
     * matches the third entry, value is 2 and the description is the third label of
     * pref_criterion.
     */
    private fun addCriterion(items: MutableList<SettingsItem>) {
        val values = resources.getStringArray(R.array.pref_criterion_values)
        val selectCriterionPrefValue: String = try {
            prefs.getString("pref_criterion", null).setNullIfBlank()!!
        } catch (e: Exception) {
            resources.getString(R.string.default_criterion)
        }

        val selectedCriter = values.find { it == selectCriterionPrefValue }
        val currentValueIndex = values.indexOfFirst { it == selectedCriter }

        items.add(
            SettingsItem.Value(
                id = listId,
                title = resources.getString(R.string.criterion_title),
                value = currentValueIndex,
                currentValueDescription = resources.getStringArray(R.array.pref_criterion)[currentValueIndex],
                onClick = { _criterionClicked.value = Event(it) },
            ),
        )
    }

    /**
     * Same toggle pattern as the accessibility row, but it replaces the row in place instead of
     * going through updateListItem.
     */
    private fun addAvoidTolls(items: MutableList<SettingsItem>) {
        val checked = prefs.getBoolean("pref_avoid_tolls", false)

        items.add(
            SettingsItem.Switch(
                id = listId,
                title = resources.getString(R.string.ad_tolls_avoid),
                checked = checked,
                onClick = { settingsItem: SettingsItem.Switch, _: SwitchMaterial ->
                    val isChecked = !settingsItem.checked
                    prefs.edit { putBoolean("pref_avoid_tolls", isChecked) }
                    _list.value = _list.value?.replace(settingsItem.copy(checked = isChecked)) { it.id == settingsItem.id }
                },
            ),
        )
    }

    /**
     * Toggles the school-trip preference and swaps the updated row into the list by id.
     */
    private fun addAvoidScholar(items: MutableList<SettingsItem>) {
        val checked = prefs.getBoolean("pref_use_school_trip", false)

        items.add(
            SettingsItem.Switch(
                id = listId,
                title = resources.getString(R.string.settings_item_school_line),
                description = resources.getString(R.string.settings_item_school_description),
                checked = checked,
                onClick = { settingsItem: SettingsItem.Switch, _: SwitchMaterial ->
                    val isChecked = !settingsItem.checked
                    prefs.edit { putBoolean("pref_use_school_trip", isChecked) }
                    _list.value = _list.value?.replace(settingsItem.copy(checked = isChecked)) { it.id == settingsItem.id }
                },
            ),
        )
    }

    /**
     * Starts with the "no subscription" description until fetchSubscriptionData finds pass names.
     * The info icon emits a help event, and the value emits the login state.
     */
    private fun addSubscriptionInformation(items: MutableList<SettingsItem>) {
        items.add(
            SettingsItem.IconValue(
                id = listId,
                title = resources.getString(com.calberio.core.R.string.transitpass_my_subscriptions),
                description = resources.getString(com.calberio.core.R.string.transitpass_no_subscription_setup),
                buttonIcon = R.drawable.ic_info_outline_black_24dp,
                onClick = {
                    tagManager.track(Events.TRANSITPASS_SHOW_HELP.value) { mixpanel { } }
                    _subscriptionsExplanationsClicked.postValue(Event(Unit))
                },
                onValueClick = {
                    tagManager.track(Events.TRANSITPASS_OPEN.value) { mixpanel { } }
                    viewModelScope.launch {
                        // The repository is queried inside a coroutine, and the result is posted
                        // because it may not arrive on the main thread.
                        _subscriptionsClicked.postValue(Event(tokenRepository.hasConnectedUser()))
                    }
                },
            ),
        )
    }

    /**
     * A mode with operators becomes a SwitchValue whose body opens the operator choice. A mode
     * without operators becomes a plain Switch.
     */
    private fun getModesAndModeOperators(modeOptions: List<SettingsJourneyModeOptions.ModeOption>): List<SettingsItem> {
        return modeOptions.map { modeOption ->
            if (modeOption.operators.isNotEmpty()) {
                createSwitchValue(modeOption)
            } else {
                createSwitch(modeOption)
            }
        }
    }

    /**
     * The value text lists the operator names joined by ", ". Tapping the body and flipping the
     * switch are handled separately.
     */
    private fun createSwitchValue(modeOption: SettingsJourneyModeOptions.ModeOption) =
        SettingsItem.SwitchValue(
            id = listId,
            mode = modeOption.mode,
            title = modeOption.mode.getCapitalizedModeName(resources),
            checked = modeOption.enabled,
            checkable = modeOption.enabled,
            value = "${modeOption.operators.joinToString { it.name }}",
            onClick = { _modeOperatorClicked.value = Event(modeOption) },
            onSwitchChange = { settingsItem, _ ->
                val isChecked = !settingsItem.checked

                if (updateModePref(modeOption.mode, isChecked)) {
                    // updateModePref always returns true, so the row is always replaced after the
                    // preference is written.
                    _list.value = _list.value?.replace(settingsItem.copy(checked = isChecked)) { it.id == settingsItem.id }
                }
            },
        )

    private fun createSwitch(modeOption: SettingsJourneyModeOptions.ModeOption) =
        SettingsItem.Switch(
            id = listId,
            mode = modeOption.mode,
            title = modeOption.mode.getCapitalizedModeName(resources),
            checked = modeOption.enabled,
            onClick = { settingsItem: SettingsItem.Switch, _: SwitchMaterial ->
                val isChecked = !settingsItem.checked

                if (updateModePref(modeOption.mode, isChecked)) {
                    _list.value = _list.value?.replace(settingsItem.copy(checked = isChecked)) { it.id == settingsItem.id }
                }
            },
        )

    /**
     * Enabling removes the first occurrence of the mode from the excluded list, and disabling
     * appends it without checking whether it is already there. The result goes to prefModes and
     * the excludedModes copy.
     */
    private fun updateModePref(mode: Modes, enabled: Boolean): Boolean {
        val modes = prefModes.excludedModes.toMutableList()

        if (enabled) {
            modes.remove(mode)
        } else {
            modes.add(mode)
        }

        prefModes.excludedModes = modes
        excludedModes = modes.map { it.toString() }

        return true
    }

    /**
     * Leaving the screen is the point where the stored preferences are pushed out.
     */
    fun onBackPressed() {
        syncUserPreferences()
    }

    /**
     * Enqueues a one-time SaveUserPreferencesWorker with no constraints. Each call enqueues a
     * separate request.
     */
    private fun syncUserPreferences() {
        workManager.enqueue(
            OneTimeWorkRequest.from(SaveUserPreferencesWorker::class.java),
        )
    }

    /**
     * Walk-distance bounds and step are in metres, matching WALK_DISTANCE_UNIT. The fetch timeout
     * is in milliseconds.
     */
    companion object {
        private const val WALK_DISTANCE_MIN = 50
        private const val WALK_DISTANCE_MAX = 10000
        private const val WALK_DISTANCE_STEP = 50
        private const val WALK_DISTANCE_UNIT = "m"
        private const val CHINE_DATA_TIMEOUT = 2000L
    }
}
