/*
 * Backs a favorite-line disruption screen. It exposes the user's favorite lines and handles adding
 * or removing a line from the layout's listener callbacks. favoriteLines reloads from the
 * favorites manager each time refreshFavoriteLines fires. When line alerting or monitoring is
 * enabled, add and remove first update the line's alert subscription through AlertingCompat, and
 * only then call the manager. The manager's resource is observed against the view's activity, and
 * results come back as a progress flag, one-shot dialog and toast messages, and Event-wrapped
 * added, removed and login signals.
 */
package com.`is`.android.views.disruptions.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calberio.core.data.transport.getModeName
import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.SingleLiveEvent
import com.calberio.sdk.data.commons.Status
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.getOrNull
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.R
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.domain.alerting.SubscriberNotFoundException
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.views.disruptions.FavoriteLineDisruptionLayout

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteLineDisruptionViewModel(
    val sdkTagManager: SDKTagManager,
    private val context: Context,
    private val manager: FavoritesManager,
    private val user: GetAuthenticatedUserUseCase?
) : ViewModel(), FavoriteLineDisruptionLayout.FavoriteLineActionListener {
    /**
     * Carries no payload and serves only to trigger the switchMap below.
     */
    private val refreshSwitch = SingleLiveEvent<Void>()
    /**
     * Each refreshSwitch emission makes switchMap drop its previous source and observe
     * manager.favoriteLines again. Nothing is emitted before the first refresh.
     */
    var favoriteLines: LiveData<Resource<List<IFavoriteLine<Any>>>> =
        Transformations.switchMap(refreshSwitch) { manager.favoriteLines }

    /**
     * True while a toggle is pending. Every add and remove path sets it back to false once a final
     * status or a failure arrives.
     */
    val favoriteTogglingInProgress = MutableLiveData<Boolean>()
    val displayDialog = SingleLiveEvent<DisplayDialog>()
    val displayToast = SingleLiveEvent<String>()

    /**
     * Mutable backing fields that only this view model posts to; observers get the read-only
     * LiveData getters below.
     */
    private val _favoriteLineAdded = MutableLiveData<Event<Unit>>()
    private val _favoriteLineRemoved = MutableLiveData<Event<Unit>>()
    private val _requireLogin = MutableLiveData<Event<Unit>>()

    val favoriteLineAdded: LiveData<Event<Unit>>
        get() = _favoriteLineAdded

    val favoriteLineRemoved: LiveData<Event<Unit>>
        get() = _favoriteLineRemoved

    val requireLogin: LiveData<Event<Unit>>
        get() = _requireLogin


    /**
     * Must be called at least once for favoriteLines to emit anything.
     */
    fun refreshFavoriteLines() {
        refreshSwitch.call()
    }

    /**
     * When alerting is enabled, the line's alert subscription is removed first, and the favorite
     * is deleted only if that succeeds.
     */
    override fun onFavoriteLineRemove(
        view: FavoriteLineDisruptionLayout,
        line: Line,
        favoriteId: String
    ) {
        // Set before any asynchronous work so progress also shows while the subscription is being
        // removed.
        favoriteTogglingInProgress.value = true
        // Kept as a lambda so the direct path and the subscription-success callback share it. The
        // view's activity is the lifecycle owner and must be non-null, or the !! throws.
        val removeLineFromFavorites: () -> Unit = {
            manager.removeFavoriteLine(line.id, favoriteId)
                .observe(view.activity!!) {
                    // Any status other than LOADING, including a null resource, clears the flag.
                    favoriteTogglingInProgress.value = it?.status === Status.LOADING

                    // view.isToggle is reset after the first final status, so later emissions from
                    // the same LiveData are ignored.
                    if (it?.status !== Status.LOADING && view.isToggle) {
                        if (it?.status === Status.SUCCESS) {
                            // The dialog that says monitoring was removed appears only when
                            // alerting is active.
                            if (AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines()) {
                                displayDialog.postValue(
                                    DisplayDialog(
                                        message = context.getString(
                                            R.string.alert_traffic_monitoring_removed_text
                                        )
                                    )
                                )
                            }
                            _favoriteLineRemoved.postValue(Event(Unit))
                        } else if (it?.status === Status.ERROR) {
                            // Uses the resource's error message when there is one, otherwise the
                            // generic error text.
                            displayToast.postValue(it.error?.message ?: context.getString(R.string.error_generic))
                        }
                        view.isToggle = false
                    }
                }
        }

        if (!AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines()) {
            removeLineFromFavorites()
        } else {
            AlertingCompat.removeSubscriptionForLineId(
                line.id,
                onSuccess = {
                    removeLineFromFavorites()
                },
                onFailure = {
                    if (it is SubscriberNotFoundException) {
                        // Runs the whole removal again with the same arguments, which re-checks
                        // the alerting state. The progress flag stays true meanwhile.
                        onFavoriteLineRemove(view, line, favoriteId)
                    } else {
                        displayToast.postValue(context.getString(R.string.error_generic))
                        // postValue works from any thread, so the callback's thread does not
                        // matter.
                        favoriteTogglingInProgress.postValue(false)
                    }
                })
        }
    }

    /**
     * Runs in viewModelScope so the authenticated-user lookup can happen inside a coroutine before
     * anything is sent.
     */
    override fun onFavoriteLineAdd(
        view: FavoriteLineDisruptionLayout,
        line: Line
    ) {
        viewModelScope.launch {
            // Stops early when the resource flag requires sign-in and there is no user, either
            // because the use case is null or because it returns no value. In that case the
            // progress flag is never set.
            if (context.resources.getBoolean(R.bool.favoriting_line_requires_authentication) &&
                user?.invoke()?.getOrNull() == null
            ) {
                _requireLogin.postValue(Event(Unit))
                return@launch
            }

            favoriteTogglingInProgress.postValue(true)
            // Same observe-once pattern as in removal, again using the view's activity as the
            // lifecycle owner.
            val addLineToFavorites: () -> Unit = {
                manager.addFavoriteLine(
                    FavoriteLineRequest<Line>().apply {
                        this.id = line.id
                        this.data = line
                    }
                ).observe(view.activity!!) {
                    favoriteTogglingInProgress.value = it?.status === Status.LOADING

                    if (it?.status !== Status.LOADING && view.isToggle) {
                        if (it?.status === Status.SUCCESS) {
                            val addedText = context.getString(R.string.alert_traffic_monitoring_added_text)
                            // Mode label of the line, falling back to a generic label when the mode has none
                            val modeLabel = Modes.fromEnum(line.mode).getModeName()
                                ?.let { modeName -> context.resources.getString(modeName) }
                                ?: context.getString(R.string.journey_timetable)
                            // For example, a mode label "Bus" and sname "42" give "BUS 42", a
                            // newline, then the added text. The label is uppercased in the default
                            // locale.
                            val message = modeLabel.uppercase(Locale.getDefault()) + " " + line.sname + "\n" + addedText
                            displayDialog.postValue(
                                DisplayDialog(
                                    message = message
                                )
                            )
                            _favoriteLineAdded.postValue(Event(Unit))
                        } else if (it?.status === Status.ERROR) {
                            displayToast.postValue(it.error?.message ?: context.getString(R.string.error_generic))
                        }

                        view.isToggle = false
                    }
                }
            }

            if (!AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines()) {
                // LiveData.observe must be called on the main thread, so the add runs there.
                withContext(Dispatchers.Main) {
                    addLineToFavorites()
                }
            } else {
                // Subscribes the line to alerts before favoriting it; the favorite is added only
                // on success.
                AlertingCompat.addSubscriptionForLine(
                    line,
                    null,
                    onSuccess = {
                        sdkTagManager.track(XitiEvents.NOTIFICATION_ADD.value) {
                            // The tracking event is recorded before the favorite is added, using
                            // the line's mode and main-line identifiers.
                            xiti {
                                this.chapter1 = XitiChapters.TRAFIC_INFO.value
                                this.chapter2 = sdkTagManager.getMode(line.mode)
                                this.chapter3 = sdkTagManager.getMainLine(line.id)
                                this.type = XitiEvents.TYPE_EVENT.value
                                this.isTicketing = false
                            }
                        }
                        addLineToFavorites()
                    },
                    onFailure = {
                        if (it is SubscriberNotFoundException) {
                            // Restarts the whole add, including the authentication check, with the
                            // same arguments.
                            onFavoriteLineAdd(view, line)
                        } else {
                            // A case-insensitive match on this exception message shows an
                            // error-titled dialog instead of the generic toast.
                            if (it?.message.equals("ALREADY_EXISTING_MONITORING_FOR_TCO_OBJECT", true)) {
                                displayDialog.postValue(
                                    DisplayDialog(
                                        context.getString(R.string.error),
                                        context.getString(R.string.alert_traffic_monitoring_error_already_added_text)
                                    )
                                )
                                favoriteTogglingInProgress.postValue(false)
                            } else {
                                displayToast.postValue(context.getString(R.string.error_generic))
                                favoriteTogglingInProgress.postValue(false)
                            }
                        }
                    })
            }
        }
    }

    /**
     * A null title means the dialog is shown with only its message.
     */
    data class DisplayDialog(val title: String? = null, val message: String)
}
