package com.`is`.android.views.favorites.favoritedestinations.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.`is`.android.domain.favorites.FavoritesManager

/**
 * The favorites screen of the menu: which tabs it has, and the tag of its opening.
 */
class FavoriteDestinationsFragmentViewModel(
    application: Application,
    val sdkTagManager: SDKTagManager
) : AndroidViewModel(application) {

    /**
     * The lines tab is shown only when the network has favorite lines.
     */
    val hasFavoriteLines: Boolean
        get() = FavoritesManager.isFavoriteLinesEnabled()

    fun onViewLoaded() {
        sdkTagManager.track {
            mixpanel(name = Events.FAVORITES_BURGER.value)
            xiti(XitiChapters.FAVORITE.value) {
                page()
                chapter1 = XitiChapters.FAVORITE.value
            }
        }
    }
}
