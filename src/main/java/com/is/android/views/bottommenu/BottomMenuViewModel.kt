package com.`is`.android.views.bottommenu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.Feature
import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.Result
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.bottommenu.data.model.BottomMenuItem
import com.`is`.android.views.bottommenu.domain.GetBottomBarUseCase
import com.`is`.android.views.menu.data.model.MenuTarget
import com.`is`.android.views.menu.data.model.guessXitiTags
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.launch
import org.koin.core.Koin

/**
 * The bottom bar: its items from the bottom menu asset, the root fragment of each tab, and what a
 * click on a tab does. An item whose features need a logged user asks for the login dialog when
 * nobody is logged in.
 */
class BottomMenuViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    getBottomBar: GetBottomBarUseCase,
    private val getAuthenticatedUser: GetAuthenticatedUserUseCase,
    private val context: Context,
    private val sdkTagManager: SDKTagManager
) : ViewModel() {

    /**
     * Read once; the position of an item in this list is the order of its bottom bar entry.
     */
    val bottomMenuItems: List<BottomMenuItem> = getBottomBar()

    private val _showLoginDialog = MutableLiveData<Event<Unit>>()
    val showLoginDialog: LiveData<Event<Unit>>
        get() = _showLoginDialog

    /**
     * Adds one entry per item to the bottom bar's menu and builds the root fragment of each tab.
     * A rocket spacing gets a disabled entry with no title, leaving room for the primary action
     * button, and no fragment.
     */
    fun getBottomBarFragments(koin: Koin, menu: Menu): List<Pair<MenuItem, Fragment>> {
        menu.clear()
        return bottomMenuItems.mapIndexedNotNull { order, item ->
            when (item) {
                is BottomMenuItem.RocketSpacing -> {
                    menu.add(Menu.NONE, View.generateViewId(), order, "").isEnabled = false
                    null
                }
                is BottomMenuItem.Default -> {
                    val target = item.target
                    val menuItem = menu.add(Menu.NONE, target.tabId ?: View.generateViewId(), order, target.labelId.getString(context))
                    target.iconId?.let { menuItem.setIcon(it) }
                    menuItem.isVisible = item.isVisible
                    val navigation = target.navigation as MenuTarget.FragmentNavigation
                    val fragmentClass = requireNotNull(navigation.fragment)
                    // A fragment bound in Koin is taken from there, others through their no-arg
                    // constructor.
                    val fragment = koin.getOrNull<Fragment>(fragmentClass) ?: fragmentClass.java.newInstance()
                    navigation.bundle?.let { fragment.arguments = it }
                    menuItem to fragment
                }
            }
        }
    }

    /**
     * Opens the tab at the given order. Returns whether the entry becomes selected.
     */
    fun onItemClicked(order: Int, navController: NavController): Boolean {
        val item = bottomMenuItems.getOrNull(order) as? BottomMenuItem.Default ?: return false
        val needsLogin = item.menuIdentifier.linkedFeatures().orEmpty().any { it is Feature.Authentication }
        if (!needsLogin) {
            open(item, navController)
            return true
        }
        // The login check is asynchronous: the tab is opened, and selected by the navigation,
        // only once a logged user is found.
        viewModelScope.launch(dispatcherProvider.main) {
            if (getAuthenticatedUser() is Result.Success) {
                open(item, navController)
            } else {
                _showLoginDialog.value = Event(Unit)
            }
        }
        return false
    }

    private fun open(item: BottomMenuItem.Default, navController: NavController) {
        val target = item.target
        target.event?.let { event ->
            sdkTagManager.track(event) {
                xiti { target.guessXitiTags(this) }
                mixpanel()
            }
        }
        val navigation = target.navigation as MenuTarget.FragmentNavigation
        navController.navigate(requireNotNull(navigation.fragment), navigation.bundle)
    }
}
