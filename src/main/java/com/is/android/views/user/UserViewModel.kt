/*
 * Keeps track of whether the user is logged in and publishes login events and the unread
 * notification count through LiveData. On creation it loads the stored user and registers local
 * broadcast receivers: one for notification refresh and, only when the login feature is present,
 * connect and disconnect receivers. It then checks the login state and, if logged in, fetches the
 * profile through the inner repository. A connect broadcast refreshes the alerting subscriptions,
 * the favorites sync and the count. A disconnect broadcast zeroes the count, stops favorites sync
 * and clears the stored user; onCleared unregisters the receivers under the same condition used to
 * register them.
 */
package com.`is`.android.views.user

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calberio.log.Timber
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrElse
import com.calberio.sdk.result.map
import com.`is`.android.Contents
import com.`is`.android.Parameters
import com.`is`.android.R
import com.`is`.android.domain.alerting.AlertingManager
import com.`is`.android.domain.usecases.GetUnreadNotificationCountUseCase
import com.`is`.android.domain.user.User
import com.`is`.android.domain.user.UserLoyalty
import com.`is`.android.domain.user.datasource.UserManager
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Deprecated(
    """ 
    Deprecated to reduce the usage of this ViewModel.
    | To get Information on the user state, use TokenRepository.
    | To get Information on the user info, use UserRepository.
"""
)
class UserViewModel(
    private val application: Application,
    private val preferences: SharedPreferences,
    val userManager: UserManager?,
    private val getNotificationCount: GetUnreadNotificationCountUseCase,
    private val alertingManager: AlertingManager
) : ViewModel() , KoinComponent{

    /**
     * Created lazily on first use, which is the init coroutine when a user is logged in.
     */
    private val userRepository: TemporaryUserRepository by lazy {
        TemporaryUserRepository()
    }

    private val _userConnectedEvent = MutableLiveData<Event<Boolean>>()
    val userConnectedEvent: LiveData<Event<Boolean>> = _userConnectedEvent
    /**
     * Null means the login state has not been determined yet; requestNotificationCounter does
     * nothing while it is null.
     */
    var userConnected: Boolean? = null
        // public for facility, but for a cleaner application, access is deprecated.
        // This field should not help handling view states, LiveData should be used instead.

    private val _userChanged = MutableLiveData<Boolean>()
    val userChanged: LiveData<Boolean> = _userChanged

    private val _notificationCount = MutableLiveData<Int>()
    val notificationCount: LiveData<Int> = _notificationCount
    /**
     * Resolved from Koin on first access; the synchronized lazy gives every caller the same
     * instance even if the first accesses race.
     */
    private val _manager: FavoritesManagerImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<FavoritesManagerImpl>()
    }
    /**
     * Any refresh broadcast skips the cached count, so a sender gets a fresh value from the use
     * case.
     */
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            requestNotificationCounter(withCache = false)
        }
    }
    private val userConnectReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The second argument is true only when the resource flag is set and alerting is
            // enabled, which makes userConnected look up or add the alerting subscriber.
            updateUserState(
                true,
                context.resources.getBoolean(R.bool.favoriting_line_requires_authentication) &&
                        AlertingManager.isAlertingEnabled(context)
            )
        }
    }
    private val userDisconnectReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateUserState(
                false,
                context.resources.getBoolean(R.bool.favoriting_line_requires_authentication) &&
                        AlertingManager.isAlertingEnabled(context)
            )
        }
    }

    init {
        // Loads the stored user before the login check below reads userManager.
        userManager?.getUserFromDatabase()

        LocalBroadcastManager.getInstance(application).apply {
            registerReceiver(notificationReceiver, IntentFilter(NOTIFICATION_REFRESH_ACTION))

            // onCleared repeats this exact check so that it unregisters only the receivers that
            // were registered here.
            if (Parameters.hasLoginFeature(application)) {
                registerReceiver(userConnectReceiver, IntentFilter("INTENT_USER_CONNECTED"))
                registerReceiver(userDisconnectReceiver, IntentFilter("INTENT_USER_DISCONNECTED"))
            }
        }




        // Runs on the main dispatcher, so LiveData.value can be assigned directly. When the user
        // is logged in, no event is posted here; the profile request only updates userManager, and
        // events come from the broadcasts.
        viewModelScope.launch {
            userManager?.let {
                userConnected = userManager.userLogged()
                if (userConnected == true) {
                    userRepository.getUser()
                } else {
                    // user already disconnected
                    _userConnectedEvent.value = Event(false)
                    _notificationCount.value = 0
                }
            }
        }
    }

    override fun onCleared() {
        LocalBroadcastManager.getInstance(application).also {
            it.unregisterReceiver(notificationReceiver)
            if (Parameters.hasLoginFeature(application)) {
                it.unregisterReceiver(userConnectReceiver)
                it.unregisterReceiver(userDisconnectReceiver)
            }
        }
        super.onCleared()
    }

    /**
     * The field is set before the event is posted, so an observer reading userConnected while
     * handling the event sees the new state.
     */
    private fun updateUserState(isUserConnected: Boolean, forceSubscriberIdUpdate: Boolean) {
        userConnected = isUserConnected
        _userConnectedEvent.value = Event(isUserConnected)

        if (isUserConnected) {
            userConnected(forceSubscriberIdUpdate)
        } else {
            userDisconnected()
        }
    }

    fun updateUserChanged(isUserChanged: Boolean) {
        _userChanged.value = isUserChanged
    }

    private fun userConnected(forceSubscriberIdUpdate: Boolean) {
        viewModelScope.launch {
            if (forceSubscriberIdUpdate) {
                // Don't throw from called use-case
                runCatching { alertingManager.getSubscriptionsOrAddSubscriber() }
            }
            _manager.syncAfterUpdate(true)
            requestNotificationCounter()
        }
    }

    fun requestNotificationCounter(withCache: Boolean = true) {
        // Returns early outside ridesharing mode or before the init coroutine has set
        // userConnected. For example, a refresh broadcast that arrives before the login check
        // finishes is ignored.
        if (!Parameters.isRidesharingMode(application) || userConnected == null) return
        viewModelScope.launch {
            val result: Result<Int> = getNotificationCount(withCache).map { it.count }
            // Any failed result shows as 0 rather than keeping the previous count.
            _notificationCount.value = result.getOrElse { 0 }
        }
    }

    /**
     * Reached from the disconnect broadcast, not from the inner repository's userDisconnected,
     * which that class's own member shadows.
     */
    private fun userDisconnected() {
        _notificationCount.value = 0
        _manager.unsync()
        // Keeps favorites from syncing after the next update until a connect path enables it
        // again.
        preferences.edit().putBoolean("FavoritesShouldSyncAfterUpdatePref", false).apply()
        userManager?.clearUser()
    }

    /**
     * An inner class, so it uses the outer userManager and application. Its userConnected and
     * userDisconnected shadow the outer private methods inside this class.
     */
    inner class TemporaryUserRepository {
        internal fun getUser() {
            // If there is no manager or no logged user, it goes straight to the disconnect path,
            // which broadcasts the change.
            if (userManager != null && userManager.userLogged()) {
                Contents.get().userService.me().enqueue(object : Callback<User?> {
                    override fun onResponse(call: Call<User?>, response: Response<User?>) {
                        if (response.isSuccessful && response.body() != null) {
                            // An id of -1 is treated as "no valid session": the stored user is
                            // cleared and a disconnect is broadcast.
                            if (response.body()!!.id == -1L) {
                                userManager.clearUser()
                                userDisconnected()
                            } else {
                                userConnected(response.body()!!)
                            }
                        } else {
                            // A non-success status or empty body is routed to onFailure, so HTTP
                            // errors fall back to the stored user in the same way network errors
                            // do.
                            onFailure(call, Throwable(response.message()))
                        }
                    }

                    override fun onFailure(call: Call<User?>, t: Throwable) {
                        t.let { Timber.w(it) }
                        // Falls back to the locally stored user. If there is none, the state is
                        // left unchanged.
                        val user = userManager.getUser()
                        if (user != null) {
                            userConnected(user)
                        }
                    }
                })
            } else {
                userDisconnected()
            }
        }

        /**
         * Stores the fetched loyalty points. Any failure stores UserLoyalty.noPoints(), so the
         * manager always receives a value.
         */
        internal fun getLoyaltyPoints(user: User) {
            Contents.get().userService.getLoyaltyPoints(user.email).enqueue(object : Callback<UserLoyalty?> {
                override fun onResponse(call: Call<UserLoyalty?>, response: Response<UserLoyalty?>) {
                    if (response.isSuccessful && response.body() != null) {
                        userManager?.setLoyaltyPoints(response.body()!!)
                    } else {
                        onFailure(call, Throwable(response.message()))
                    }
                }

                override fun onFailure(call: Call<UserLoyalty?>, t: Throwable) {
                    Timber.w(t)
                    userManager?.setLoyaltyPoints(UserLoyalty.noPoints())
                }
            })
        }

        /**
         * Clears the user, then broadcasts a disconnect. With the login feature, the outer
         * receiver catches it and runs updateUserState(false, …), which posts the event and zeroes
         * the count.
         */
        fun userDisconnected() {
            userManager?.clearUser()
            LocalBroadcastManager.getInstance(application).apply {
                sendBroadcast(Intent("INTENT_USER_DISCONNECTED"))
            }
        }

        /**
         * Only stores the user; it posts no LiveData event.
         */
        fun userConnected(user: User) {
            userManager?.setUser(user)
        }
    }

    companion object {
        /**
         * The action that notificationReceiver listens for; a local broadcast with it forces an
         * uncached count refresh.
         */
        const val NOTIFICATION_REFRESH_ACTION: String = "notification-refresh-action"
    }
}
