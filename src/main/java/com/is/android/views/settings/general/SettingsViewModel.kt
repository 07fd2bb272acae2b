/*
 * Builds and maintains the list of rows for a settings screen and turns row clicks into one-shot
 * events, preference writes and environment switches. The list is assembled once in init from
 * general, accessibility and about sections, plus developer rows when the demo-mode preference is
 * set. After that, single rows are replaced by id through updateListItem. Clicks publish Event
 * values on LiveData for the screen to act on. Developer mode is unlocked by repeated taps on the
 * version row, which drive a click counter. Switching server saves the new address, clears the
 * user and tokens, reloads the Koin modules and then refreshes the network, in that order.
 */
package com.`is`.android.views.settings.general

import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.iid.FirebaseInstanceId
import com.calberio.core.domain.RemoveAuthTokensUseCase
import com.calberio.core.domain.RemoveUserUseCase
import com.calberio.core.util.configuration.LocaleHelper
import com.calberio.core.util.coroutines.task
import com.calberio.feature.interop.airship.Airship
import com.calberio.feature.interop.wootric.WootricEvents
import com.calberio.feature.interop.wootric.WootricSDK
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.koin.coreModules
import com.calberio.repository.core.koin.tokenModules
import com.calberio.repository.proximity.koin.proximityModule
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.koin.remoteDataSourceModule
import com.`is`.android.sharedextensions.fresh
import com.`is`.android.sharedextensions.replace
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.java.KoinJavaComponent

/**
 * Member calls that are not declared here, such as listId, the disable flags and the addSpecific
 * methods, reach settingsDelegate through delegation.
 */
open class SettingsViewModel(
    val resources: Resources,
    private val prefs: SharedPreferences, private val application: Application,
    private val networkManager: AppNetworkManager,
    private val settingsDelegate: SettingsDelegate,
    private val removeAuthTokensUseCase: RemoveAuthTokensUseCase,
    private val tagManager: SDKTagManager,
    private val wootric: WootricSDK?
) : ViewModel(), SettingsDelegate by settingsDelegate, KoinComponent {

    /**
     * Taken from the global Koin instance at construction, so Koin must already be started when
     * the ViewModel is created.
     */
    private val rootScope = KoinJavaComponent.getKoin().scopeRegistry.rootScope

    /**
     * Optional use case, resolved lazily from the root scope.
     */
    private val removeUserUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // getOrNull returns null when no RemoveUserUseCase is defined, which is why the call site
        // uses a safe call.
        rootScope.getOrNull<RemoveUserUseCase>()
    }

    /**
     * Koin's inject resolves lazily, on first access of networkRepo.
     */
    internal val networkRepo by inject<NetworkRepository>()

    /**
     * Only this class writes the list; observers see the read-only view exposed as list.
     */
    private val _list = MutableLiveData<List<SettingsItem>>()

    val list: LiveData<List<SettingsItem>> get() = _list

    private val _languageClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()

    val languageClicked: LiveData<Event<SettingsItem.Value<Int>>> get() = _languageClicked

    val licensesClicked: LiveData<Event<SettingsItem.Default>> get() = _licensesClicked

    private val _serverSpinnerClicked = MutableLiveData<Event<SettingsItem.Value<Int>>>()

    val serverSpinnerClicked: LiveData<Event<SettingsItem.Value<Int>>> get() = _serverSpinnerClicked

    private val _serverUrlClicked = MutableLiveData<Event<Unit>>()

    val serverUrlClicked: LiveData<Event<Unit>> get() = _serverUrlClicked

    private val _featuresClicked = MutableLiveData<Event<Unit>>()

    val featuresClicked: LiveData<Event<Unit>> get() = _featuresClicked

    private val _animDemoClicked = MutableLiveData<Event<Unit>>()

    val animDemoClicked: LiveData<Event<Unit>> get() = _animDemoClicked

    private val _showDeveloperModeDialog = MutableLiveData<Event<Unit>>()

    val showDeveloperModeDialog: LiveData<Event<Unit>> get() = _showDeveloperModeDialog

    private val _getNetworkDone = MutableLiveData<Event<Unit>>()

    val getNetworkDone: LiveData<Event<Unit>> get() = _getNetworkDone

    private val _displayBuildInfo = MutableLiveData<Event<Unit>>()

    val displayBuildInfo: LiveData<Event<Unit>> get() = _displayBuildInfo

    /**
     * Carries the number of version taps still needed before the developer mode dialog is shown.
     */
    private val _developerModeClicked = MutableLiveData<Event<Int>>()

    val developerModeClicked: LiveData<Event<Int>> get() = _developerModeClicked

    val openWebView: LiveData<Event<Pair<Int, String>>> get() = _openWebView

    private val _copyToClipboard = MutableLiveData<Event<String>>()

    val copyToClipboard: LiveData<Event<String>> get() = _copyToClipboard

    val openCustomFragmentWithName: LiveData<Event<String>> get() = _openCustomFragmentWithName

    /**
     * The Boolean is the new switch state, sent along with the tag manager it should be applied
     * to.
     */
    private val _requestTurnOnTagAdaptersDebug = MutableLiveData<Event<Pair<Boolean, SDKTagManager>>>()

    val requestTurnOnTagAdaptersDebug: LiveData<Event<Pair<Boolean, SDKTagManager>>> get() = _requestTurnOnTagAdaptersDebug

    private val _requestShowAppOnboarding = MutableLiveData<Event<Unit>>()

    val requestShowAppOnboarding: LiveData<Event<Unit>> get() = _requestShowAppOnboarding

    // Dev mode
    private var developerModeNbClicks = 7

    // Environment name to server address
    val serverAddressesHashMap: LinkedHashMap<String, String> by lazy {
        // A LinkedHashMap keeps insertion order, so positions in values follow the order of
        // R.array.settings_environment. developerItems relies on this to turn an address into a
        // selected index.
        val map = LinkedHashMap<String, String>()
        resources.getStringArray(R.array.settings_environment).forEach {
            // Any array entry other than the four names handled here throws on first access of the
            // map.
            map[it] = resources.getString(
                when (it) {
                    "prod" -> R.string.server_address_default
                    "dev" -> R.string.server_address_default_dev
                    "qa" -> R.string.server_address_default_qa
                    "preprod" -> R.string.server_address_default_preprod
                    else -> throw IllegalStateException()
                }
            )
        }
        // Extra environments for network 18
        if (networkManager.id == 18) {
            // These are added only when networkManager.id is 18. They go in after the resource
            // entries, so the indexes of those entries stay the same.
            map["recette"] = "https://staging-a.example/"
            map["preprod vn"] = "https://staging-b.example/"
        }
        map
    }

    init {
        // The list is built once, here; later changes go through updateListItem or
        // activateDeveloperMode, never a full rebuild.
        _list.value = settingsList()
    }

    fun launchWootric() {
        // Does nothing when no Wootric SDK was supplied.
        wootric?.launchSurvey(WootricEvents.SETTINGS)
    }

    fun onViewLoaded() {
        // Sends a page-view tag in the settings chapter, with isTicketing off.
        tagManager.track {
            xiti(XitiEvents.SETTINGS.value) {
                isTicketing = false
                page()
                chapter1 = XitiChapters.SETTINGS.value
            }
        }
    }

    /**
     * Section order is general, accessibility, about, then developer rows. A set disable flag
     * swaps a whole section, header included, for its specific items only.
     */
    private fun settingsList(): List<SettingsItem> {
        val items = mutableListOf<SettingsItem>()

        if (disableGeneralItems) addSpecificGeneralItems(items)
        else addGeneralSection(items)

        if (disableAccessibilityItems) addSpecificAccessibilityItems(items)
        else addAccessibilityItems(items)

        if (disableAboutItems) addSpecificAboutItems(items)
        else addAboutItems(items)

        // Developer mode is stored in preferences, so it comes back on a new ViewModel. The
        // counter is set to -1 so further version taps do nothing.
        if (prefs.getBoolean(PREF_DEMO_MODE, false)) {
            items.addAll(developerItems())
            retrieveFirebaseToken()
            developerModeNbClicks = -1
        }

        return items
    }

    @Suppress("DEPRECATION")
    private fun retrieveFirebaseToken() {
        try {
            // The token comes later through the success listener, which patches the Firebase row
            // in the list already published.
            FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
                // Looks for the row that developerItems created with FIREBASE_SETTINGS_ID.
                val currentItem = list.value?.firstOrNull { item ->
                    item.id == FIREBASE_SETTINGS_ID
                } as SettingsItem.Default
                updateListItem(settingsItem = currentItem.copy(valueDescription = it.token))
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught, and it is just logged, so the Firebase row
            // keeps an empty value.
            Timber.d(e.message)
        }
    }

    private fun addGeneralSection(items: MutableList<SettingsItem>) {
        // The language choice is stored as a string index into R.array.settings_languages_codes.
        // The default "0" means the device language.
        val langCode = prefs.getString(PREF_LOCALE, "0")!!.toInt()

        items.add(SettingsItem.Header(listId, R.string.settings_general))

        addSpecificGeneralItems(items)

        // Clicking emits the row itself, so the screen has the selected index when it shows the
        // language picker.
        items.add(
            SettingsItem.Value(
                listId = listId,
                title = resources.getString(R.string.langage),
                selected = langCode,
                description = getLocaleLanguage(langCode),
                onClick = { _languageClicked.value = Event(it) }
            )
        )

        addScholarGeneralIfNeeded(items)
    }

    private fun addAboutItems(items: MutableList<SettingsItem>) {
        items.add(SettingsItem.Header(listId, R.string.about))

        addSpecificAboutItems(items)

        // The privacy row is shown only when the has_privacy resource is true.
        if (resources.getBoolean(R.bool.has_privacy)) {
            items.add(
                SettingsItem.Default(
                    listId = listId,
                    title = resources.getString(R.string.menu_item_privacy),
                    onClick = {
                        _openWebView.value = Event(
                            R.string.menu_item_privacy to LocaleHelper.formatLinkWithNetworkIdAndLang(
                                R.string.privacy_link,
                                networkManager.id,
                                resources,
                                prefs
                            )
                        )
                    }
                )
            )
        }

        items.add(
            SettingsItem.Default(
                listId = listId,
                title = resources.getString(R.string.pref_legals),
                onClick = {
                    _openWebView.value = Event(
                        R.string.pref_legals to LocaleHelper.formatLinkWithNetworkIdAndLang(
                            R.string.url_disclamer,
                            networkManager.id,
                            resources,
                            prefs
                        )
                    )
                }
            )
        )

        items.add(
            SettingsItem.Default(
                listId = listId,
                title = resources.getString(R.string.settings_open_source_libraries),
                onClick = { _licensesClicked.value = Event(it) }
            )
        )

        items.add(
            SettingsItem.Default(
                listId = listId,
                title = String.format(
                    resources.getString(R.string.settings_app_version_title),
                    resources.getString(R.string.full_app_name)
                ),
                valueDescription = application.packageManager.getPackageInfo(application.packageName, 0).versionName,
                onClick = {
                    val isInDevMode = prefs.getBoolean(PREF_DEMO_MODE, false)
                    if (isInDevMode) {
                        // In developer mode a tap shows build info instead of counting toward
                        // unlocking.
                        _displayBuildInfo.value = Event(Unit)
                    } else if (!isInDevMode) {
                        processClicksOnVersion()
                    }
                }
            )
        )
    }

    /**
     * Example: the counter starts at 7. Taps one to seven emit 6, 5, 4, 3, 2, 1, 0. The eighth tap
     * finds 0 and asks for the dialog, and keeps doing so until activateDeveloperMode sets -1. The
     * counter lives only in memory, so a new ViewModel starts again at 7.
     */
    private fun processClicksOnVersion() {
        when (developerModeNbClicks) {
            -1 -> {
                // Dev Mode already activated
            }

            0 -> {
                _showDeveloperModeDialog.value = Event(Unit)
            }

            else -> {
                developerModeNbClicks--
                _developerModeClicked.value = Event(developerModeNbClicks)
            }
        }
    }

    private fun addScholarGeneralIfNeeded(items: MutableList<SettingsItem>) {
        // The school row appears only if the network has a DISPLAY_SCHOLARLINES option that is an
        // IntOption with value 1. Any other value or option type hides it.
        if (networkManager.network.options.any {
                it.id == "DISPLAY_SCHOLARLINES" && it is AppNetwork.Option.IntOption && it.value == 1
            }) {
            // Each switch here follows one pattern: flip the row's checked state, save it under
            // its preference key, then replace the row so the list shows the new state.
            items.add(
                SettingsItem.Switch(
                    listId = listId,
                    title = resources.getString(R.string.settings_item_school),
                    checked = prefs.getBoolean("pref_school_lines_general", false),
                    description = resources.getString(R.string.use_scholar),
                    onClick = { item, _ ->
                        val newState = !item.checked
                        prefs.edit {
                            putBoolean("pref_school_lines_general", newState)
                        }
                        updateListItem(item.copy(checked = newState))
                    }
                )
            )
        }
    }

    private fun addAccessibilityItems(items: MutableList<SettingsItem>) {
        items.add(SettingsItem.Header(listId, R.string.settings_section_accessibility))

        addSpecificAccessibilityItems(items)

        items.add(
            SettingsItem.Switch(
                listId = listId,
                title = resources.getString(R.string.pref_display_accessibilities),
                checked = prefs.getBoolean("pref_display_all_accessibilities", false),
                description = resources.getString(R.string.pref_display_accessibilities_summary),
                onClick = { item, _ ->
                    val newState = !item.checked
                    prefs.edit {
                        putBoolean("pref_display_all_accessibilities", newState)
                    }
                    updateListItem(item.copy(checked = newState))
                }
            )
        )

        // The reading-timetables and around-me switches each depend on their own boolean resource.
        if (resources.getBoolean(R.bool.settings_accessibility_show_reading_timetables)) {
            items.add(
                SettingsItem.Switch(
                    listId = listId,
                    title = resources.getString(R.string.pref_display_only_accessibility_schedules),
                    checked = prefs.getBoolean("pref_display_for_disabled_schedules", false),
                    description = resources.getString(R.string.pref_description_for_disabled_schedules),
                    onClick = { item, _ ->
                        val newState = !item.checked
                        prefs.edit {
                            putBoolean("pref_display_for_disabled_schedules", newState)
                        }
                        updateListItem(item.copy(checked = newState))
                    }
                )
            )
        }

        if (resources.getBoolean(R.bool.settings_accessibility_around_me)) {
            items.add(
                SettingsItem.Switch(
                    listId = listId,
                    title = resources.getString(R.string.pref_display_only_accessibility_aroundme),
                    checked = prefs.getBoolean("pref_display_for_disabled_aroundme_onlaunch", false),
                    description = resources.getString(R.string.pref_description_for_disabled_proximities),
                    onClick = { item, _ ->
                        val newState = !item.checked
                        prefs.edit {
                            putBoolean("pref_display_for_disabled_aroundme_onlaunch", newState)
                        }
                        updateListItem(item.copy(checked = newState))
                    }
                )
            )
        }
    }

    /**
     * The developer rows are appended to the current list rather than rebuilt. If the list were
     * null it would stay null.
     */
    fun activateDeveloperMode() {
        developerModeNbClicks = -1
        prefs.edit {
            putBoolean(PREF_DEMO_MODE, true)
        }
        // The rows are added to a copy, and a new list is assigned so LiveData observers receive a
        // new value.
        _list.value = list.value?.toMutableList()?.also {
            it.addAll(developerItems())
        }
        retrieveFirebaseToken()
    }

    /**
     * The row whose id matches the given item is replaced, and the other rows keep their place.
     * Nothing happens while the list is null.
     */
    fun updateListItem(settingsItem: SettingsItem) {
        _list.value = list.value?.replace(settingsItem) { it.id == settingsItem.id }
    }

    /**
     * The index must be within R.array.settings_languages_codes. Index 0 always shows the app's
     * device-language label, whatever code is stored there. Example: if entry 2 is "fr" and the
     * default locale is English, the result is "French".
     */
    fun getLocaleLanguage(index: Int): String =
        resources.getStringArray(R.array.settings_languages_codes)[index].let {
            if (index != 0) {
                Locale(it).displayName.capitalize()
            } else {
                resources.getString(R.string.app_lang_device)
            }
        }

    /**
     * The alert subscriber is deleted first. Both success and error go on to the same cleanup, so
     * the switch happens either way.
     */
    fun switchEnvironment(newAddress: String) {
        AlertingCompat.deleteSubscriber(
            onSubscriberDeletionSuccess = { clearServerSwitchData(newAddress) },
            onError = { clearServerSwitchData(newAddress) }
        )
    }

    private fun clearServerSwitchData(newAddress: String) {
        // commit = true writes at once, so both address keys and the removed realm name are saved
        // before the user and tokens are cleared.
        prefs.edit(commit = true) {
            putString(PREF_SERVER_IP, newAddress)
            putString(PREF_CUSTOM_IP, newAddress)
            remove("pref_realm_name")
        }

        Contents.get().userManager.clearUser()
        // Token and user removal run on the IO dispatcher, and the Koin modules are reloaded only
        // after both are done.
        viewModelScope.launch(Dispatchers.IO) {
            removeAuthTokensUseCase()
            removeUserUseCase?.invoke()
            resetEnvAndGetNetwork()
        }
    }

    private fun resetEnvAndGetNetwork() {
        // The modules are unloaded before loading, so their definitions (base URLs, the services
        // built on them, tokens) are created again on the next lookup, for the new server.
        unloadKoinModules(listOf(remoteDataSourceModule, proximityModule) + tokenModules + coreModules)
        loadKoinModules(listOf(remoteDataSourceModule, proximityModule) + tokenModules + coreModules)
        // Runs after the reload, so the network request goes through the newly created
        // definitions.
        updateGetNetwork()
    }

    fun updateGetNetwork() {
        // Success and error both emit getNetworkDone, so the screen is told when the refresh has
        // ended either way. The fetched network itself is not kept here.
        viewModelScope.task {
            request {
                try {
                    // Any exception is caught and turned into Result.Error instead of escaping the
                    // request.
                    Result.Success(networkRepo.network.fresh())
                } catch (e: Exception) {
                    Result.Error(e)
                }
            }
            success {
                _getNetworkDone.value = Event(Unit)
            }
            error {
                _getNetworkDone.value = Event(Unit)
            }
        }
    }

    /**
     * Shows only whether the FavoritesShouldSyncAfterUpdatePref flag is set.
     */
    private fun getFavoriteSyncState() =
        if (prefs.getBoolean("FavoritesShouldSyncAfterUpdatePref", false)) "SYNC OK" else "SYNC NOT OK"

    private fun developerItems(): List<SettingsItem> {
        // With no saved address, the default server address from resources is used.
        val ipServer = prefs.getString(PREF_SERVER_IP, resources.getString(R.string.server_address_default))!!
        val developerItems = mutableListOf<SettingsItem>()
        developerItems.add(
            SettingsItem.Header(
                listId = listId,
                title = R.string.demo_mode
            )
        )
        developerItems.add(
            SettingsItem.Default(
                listId = listId,
                title = resources.getString(R.string.pref_server),
                onClick = { _serverUrlClicked.value = Event(Unit) }
            )
        )
        // selected is the position of the saved address among the map's values, or -1 when it
        // matches none, for example a custom address. If it equals the second environment's
        // address, selected is 1.
        developerItems.add(
            SettingsItem.Value(
                listId = SELECT_ENVIRONMENT_SERVER_ID,
                title = resources.getString(R.string.pref_server_spinner),
                description = ipServer,
                selected = serverAddressesHashMap.values.indexOfFirst { it == ipServer },
                onClick = { _serverSpinnerClicked.value = Event(it) }
            )
        )

        developerItems.add(
            SettingsItem.Default(
                listId = listId,
                title = "Features",
                onClick = { _featuresClicked.value = Event(Unit) }
            )
        )

        developerItems.add(
            SettingsItem.Default(
                listId = listId,
                title = "Animations Demo",
                onClick = { _animDemoClicked.value = Event(Unit) }
            )
        )

        // This row starts with no value; retrieveFirebaseToken fills it in with the token, and a
        // click copies whatever it holds.
        developerItems.add(
            SettingsItem.Default(
                listId = FIREBASE_SETTINGS_ID,
                title = resources.getString(R.string.pref_fcm_token),
                onClick = { _copyToClipboard.value = Event(it.valueDescription) }
            )
        )

        developerItems.add(
            SettingsItem.Default(
                listId = listId,
                title = "Favorite sync state :",
                valueDescription = getFavoriteSyncState(),
                onClick = { }
            )
        )

        developerItems.add(
            SettingsItem.Default(
                listId = listId,
                title = resources.getString(R.string.pref_stif_subscriber_id_name),
                valueDescription = AlertingCompat.getSubscriberId().orEmpty(),
                onClick = { _copyToClipboard.value = Event(it.valueDescription) }
            )
        )

        // The Airship row is added only when an Airship instance is defined and its channelId is
        // not null.
        getKoin().scopeRegistry.rootScope.getOrNull<Airship>()?.channelId?.let {
            developerItems.add(
                SettingsItem.Default(
                    listId = listId,
                    title = resources.getString(R.string.pref_airship),
                    valueDescription = it,
                    onClick = { item -> _copyToClipboard.value = Event(item.valueDescription) }
                )
            )
        }

        developerItems.add(
            SettingsItem.Switch(
                listId = listId,
                title = resources.getString(R.string.pref_debug_tag),
                checked = prefs.getBoolean(PREF_TAG_DEBUGGERS_ENABLED, false),
                isDevModeItem = true,
                onClick = { item, switch ->
                    val newState = !switch.isChecked
                    prefs.edit {
                        putBoolean(PREF_TAG_DEBUGGERS_ENABLED, newState)
                    }

                    Timber.i("Turning on debug mode for adapters")
                    _requestTurnOnTagAdaptersDebug.postValue(Event(newState to tagManager))

                    updateListItem(item.copy(checked = newState))
                }
            )
        )

        developerItems.add(
            SettingsItem.Default(
                listId = listId,
                title = "Show generic force update fragment",
                onClick = { _requestShowAppOnboarding.postValue(Event(Unit)) }
            )
        )

        // Returns a read-only copy, so callers cannot change the builder list.
        return developerItems.toList()
    }

    /**
     * These preference keys are shared by every reader of the same SharedPreferences, so changing
     * one loses the values saved under the old key.
     */
    companion object {
        const val PREF_DEMO_MODE = "is_in_demo_mode"
        const val PREF_LOCALE = "pref_app_locale_language"
        const val PREF_TAG_DEBUGGERS_ENABLED = "tag_debuggers_enabled"
        const val PREF_SERVER_IP = "pref_ipserver_spinner_2"
        const val PREF_CUSTOM_IP = "KEY_ADDRESS_IP_CUSTOM_2"
        private const val FIREBASE_SETTINGS_ID = "firebase-settings-id"
        const val SELECT_ENVIRONMENT_SERVER_ID = "select_environment_server"
    }

}
