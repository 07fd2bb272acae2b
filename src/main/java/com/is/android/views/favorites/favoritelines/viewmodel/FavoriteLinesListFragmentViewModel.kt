package com.`is`.android.views.favorites.favoritelines.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.managers.network.ISApiError
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.domain.alerting.SubscriberNotFoundException
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine

/**
 * The favorite lines, read again on each refresh, and their removal.
 */
class FavoriteLinesListFragmentViewModel(
    application: Application,
    val sdkTagManager: SDKTagManager
) : AndroidViewModel(application) {

    private val manager: FavoritesManager = FavoritesManager.getInstance(application)

    private val refresh = MutableLiveData<Unit>()

    val favoriteLines: LiveData<Resource<List<IFavoriteLine<*>>>> =
        Transformations.switchMap(refresh) { manager.favoriteLines }

    fun refreshFavorites() {
        refresh.value = Unit
    }

    /**
     * type is the favorite's kind, as the favorites service names it. As from next departures,
     * with line alerts the line's subscription is removed first, then the favorite; a subscriber
     * the server no longer has follows no line.
     */
    fun removeFavorite(type: String, lineId: String): LiveData<Resource<Void>> {
        if (!AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines()) return manager.removeFavoriteLine(type, lineId)
        val result = MediatorLiveData<Resource<Void>>()
        val removeLine = { result.addSource(manager.removeFavoriteLine(type, lineId)) { result.value = it } }
        AlertingCompat.removeSubscriptionForLineId(
            lineId,
            onSuccess = { removeLine() },
            onFailure = {
                if (it is SubscriberNotFoundException) removeLine()
                else result.value = Resource.error(ISApiError(500, "server_error", it.message), null)
            }
        )
        return result
    }
}
