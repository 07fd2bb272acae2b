/*
 * Builds the menu from items read once at construction, plus three pieces of state: the logged
 * user, the unread notification count and the disruption count. Two flows started in init and
 * refreshNotificationCount update that state, and every change calls publish. publish rebuilds the
 * whole list from items: it swaps the logged-out user card for a logged-in one, puts each count
 * into its item's target, drops hidden items and puts a header first. onItemClicked tracks the
 * target's event, then runs the target's action.
 */
package com.`is`.android.views.menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.log.Timber
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.getAppStoreIntent
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import com.`is`.android.domain.usecases.GetUnreadNotificationCountUseCase
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.menu.data.model.MenuTarget
import com.`is`.android.views.menu.data.model.getTarget
import com.`is`.android.views.menu.data.model.guessXitiTags
import com.`is`.android.views.menu.domain.DisplayContactsPickerUseCase
import com.`is`.android.views.menu.domain.GetMenuUseCase
import com.`is`.android.views.menu.domain.StartPhoneCallUseCase
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NotificationState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.core.context.GlobalContext

/**
 * The burger menu: its items from the menu asset, the user card, the counters shown on the
 * notification and disruption items, and what a click on an item does.
 */
class MenuViewModel(
    private val context: Context,
    getUserUseCase: GetUserUseCase,
    getMenuUseCase: GetMenuUseCase,
    private val menuItemHandler: MenuItemHandler,
    private val getNotificationCountUseCase: GetUnreadNotificationCountUseCase,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val sdkTagManager: SDKTagManager,
    private val displayContactsPickerUseCase: DisplayContactsPickerUseCase,
    private val startPhoneCallUseCase: StartPhoneCallUseCase,
    notificationCountUpdater: NotificationCountUpdater
) : ViewModel() {

    /**
     * Never changed; publish derives each list from it anew.
     */
    private val items: List<MenuItem> = getMenuUseCase()
    /**
     * Null while nobody is logged in; refreshNotificationCount checks it.
     */
    private var user: UserInfo.Default? = null
    private var unreadNotifications = 0
    private var disruptions = 0

    private val _menuItems = MutableLiveData<List<MenuItem>>()
    val menuItems: LiveData<List<MenuItem>>
        get() = _menuItems

    init {
        // Publishes right away so the menu shows before either flow emits.
        publish()
        getUserUseCase()
            .onEach {
                user = it
                // user is assigned first because refreshNotificationCount returns early on a null
                // user; logging out resets the unread count to 0.
                if (it != null) refreshNotificationCount() else unreadNotifications = 0
                publish()
            }
            .launchIn(viewModelScope + dispatcherProvider.main)
        // Dot counts as 1, so the disruption items get a nonzero count without a number behind it.
        notificationCountUpdater()
            .onEach { state ->
                disruptions = when (state) {
                    is NotificationState.Number -> state.value
                    NotificationState.Dot -> 1
                    NotificationState.Hidden -> 0
                }
                publish()
            }
            .launchIn(viewModelScope + dispatcherProvider.main)
    }

    /**
     * Does nothing without a user; an error is logged and the last count stays.
     */
    fun refreshNotificationCount() {
        if (user == null) return
        viewModelScope.launch(dispatcherProvider.main) {
            when (val result = getNotificationCountUseCase(withCache = false)) {
                is Result.Success -> {
                    unreadNotifications = result.data.count
                    publish()
                }
                is Result.Error -> Timber.w(result.exception)
            }
        }
    }

    /**
     * The header, then the items, where the user card shows who is logged in, if anyone.
     */
    private fun publish() {
        // Read once into a local so the null check holds through the whole build.
        val currentUser = user
        val shown = items.map { item ->
            val userItem = item is MenuItem.Card && item.menuIdentifier == MenuIdentifier.NOT_LOGGED_USER
            when {
                // The logged-out user card becomes a logged-in one with its own target, and the
                // image URL or an empty string is paired with the first and last name.
                userItem && currentUser != null -> (item as MenuItem.Card).copy(
                    menuIdentifier = MenuIdentifier.LOGGED_USER,
                    target = MenuIdentifier.LOGGED_USER.getTarget(context, menuItemHandler, item.overrideType),
                    userIconAndName = (currentUser.imageUrl ?: "") to "${currentUser.firstName} ${currentUser.lastName}"
                )
                else -> item
            }
        }
        // New items with new targets: the adapter holds the ones published before and compares with them.
        val counted = shown.map { item ->
            val count = when ((item as? MenuItem.Typed)?.menuIdentifier) {
                // For example, 3 unread notifications and a Dot state give 3 on the notifications
                // item, 1 on both disruptions and traffic info, and 0 on every other typed item.
                MenuIdentifier.NOTIFICATIONS -> unreadNotifications
                MenuIdentifier.DISRUPTIONS, MenuIdentifier.TRAFFIC_INFO -> disruptions
                else -> 0
            }
            // Only Card and Default items carry a count; other kinds pass through unchanged.
            when (item) {
                is MenuItem.Card -> item.copy(target = item.target.copy(notificationCount = count))
                is MenuItem.Default -> item.copy(target = item.target.copy(notificationCount = count))
                else -> item
            }
        }
        // Untyped items are always kept, typed ones only when visible, and a new header always
        // comes first.
        _menuItems.value = listOf(MenuItem.Header()) + counted.filter { it !is MenuItem.Typed || it.isVisible }
    }

    fun onItemClicked(item: MenuItem, activity: FragmentActivity, navController: NavController) {
        // Items that are not Typed do nothing on click.
        val target = (item as? MenuItem.Typed)?.target ?: return
        // Tracking runs before the action, whatever the action then does.
        target.event?.let { event ->
            sdkTagManager.track(event) {
                xiti { target.guessXitiTags(this) }
                mixpanel()
            }
        }
        when (target.action) {
            MenuTarget.Action.NAVIGATE -> navigate(target, activity, navController)
            MenuTarget.Action.CONTACT -> displayContactsPickerUseCase(activity)
            // Calls the first phone contact of the network; with none, nothing happens.
            MenuTarget.Action.CALL -> appNetworkManager.network.contacts
                .firstOrNull { it.type == AppNetwork.ContactType.PHONE }
                ?.let { startPhoneCallUseCase(activity, it.value) }
            // Opens the store page for this app's package; a missing store app is caught in start.
            MenuTarget.Action.RATING -> start(activity, getAppStoreIntent(context.packageName))
            else -> Unit
        }
    }

    private fun navigate(target: MenuTarget, activity: FragmentActivity, navController: NavController) {
        // A null fragment does nothing; when Koin has no binding, the fragment is navigated to
        // directly with the bundle.
        when (val navigation = target.navigation) {
            is MenuTarget.FragmentNavigation -> navigation.fragment?.let { fragment ->
                // A type that the app binds in Koin, such as the interop profile screen, is made by its binding.
                GlobalContext.get().getOrNull<Fragment>(fragment)?.let { navController.navigate(it, navigation.bundle) }
                    ?: navController.navigate(fragment, navigation.bundle)
            }
            is MenuTarget.IntentNavigation -> start(activity, navigation.intent.apply { navigation.bundle?.let { putExtras(it) } })
            // Without a navigation, the activity navigation is used if there is one.
            null -> target.activityNavigation?.let { activityNavigation ->
                val intent = Intent(activity, activityNavigation.activity.java)
                activityNavigation.bundle?.let { intent.putExtras(it) }
                // The activity navigation's request code wins over the target's; for example, null
                // and 12 give startActivityForResult with 12, and two nulls give a plain start.
                val requestCode = activityNavigation.requestCode ?: target.requestCode
                @Suppress("DEPRECATION")
                if (requestCode != null) activity.startActivityForResult(intent, requestCode) else start(activity, intent)
            }
        }
    }

    /**
     * When no app handles the intent, the ActivityNotFoundException is logged instead of crashing.
     */
    private fun start(activity: FragmentActivity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }
}
