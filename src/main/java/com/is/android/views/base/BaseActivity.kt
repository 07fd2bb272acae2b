/*
 * Base activity that forwards lifecycle events to registered behaviours, shows an offline banner
 * when connectivity drops, and subscribes to the default EventBus between onStart and onStop.
 * Behaviours receive CREATE, START, RESUME and DESTROY in registration order, and the list is
 * cleared once DESTROY has been sent. Fragment switches go through NavigationTools and record
 * currentFragment. The intent helpers resolve the action "packageName.suffix" and fall back to an
 * explicit activity class when nothing handles it.
 */
package com.`is`.android.views.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calberio.core.util.CoreActivity
import com.calberio.core.util.NetworkState
import com.calberio.log.Timber
import com.calberio.sdk.tools.KeyboardTools
import com.`is`.android.components.view.offline.OfflineViewContainer
import com.`is`.android.tools.NavigationTools
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.tutorials.Features
import com.`is`.android.views.tutorials.IWalkThrough
import com.`is`.android.views.tutorials.WalkThroughActivity
import de.greenrobot.event.EventBus
import android.net.ConnectivityManager

/**
 * Classe de base de chaque activité
 *
 */
open class BaseActivity : CoreActivity(), NetworkChanged {
    protected var currentFragment: Fragment? = null
    protected var offlineViewContainer: OfflineViewContainer? = null

    /**
     * Filled by addBehaviour; a behaviour added after super.onCreate misses the CREATE event.
     */
    private val behaviours = ArrayList<BaseActivityBehaviour>()
    private val manager by lazy { getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager }

    /**
     * A change to no connectivity shows the banner, and a change back hides it.
     */
    override fun onNetworkChanged(hasConnectivity: Boolean) = showOfflineView(!hasConnectivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The network observer is attached only when the offline view is enabled, and it is bound
        // to this activity's lifecycle.
        if (OfflineViewContainer.isOfflineViewEnabled) {
            NetworkState.Listen(
                this@BaseActivity,
                lifecycle
            ).networkLiveData.observe(
                this@BaseActivity,
                Observer { hasConnectivity -> showOfflineView(!hasConnectivity) }
            )
        }
        behaviours.forEach {
            it.onActivityEvent(BaseActivityState.CREATE)
        }
    }

    override fun onStart() {
        super.onStart()
        behaviours.forEach {
            it.onActivityEvent(BaseActivityState.START)
        }
        // Paired with unregister in onStop, so events are delivered only while the activity is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        // The keyboard is hidden before super.finish, while this activity still has its window.
        KeyboardTools.hideKeyboard(this)
        super.finish()
    }

    protected open fun showOfflineView(show: Boolean) {
        if (!OfflineViewContainer.isOfflineViewEnabled) {
            return
        }

        // The container is created only when the banner must first be shown; a hide request before
        // then does nothing.
        if (offlineViewContainer == null && show) {
            offlineViewContainer = OfflineViewContainer.Builder(this).build()
        }
        offlineViewContainer?.showOfflineBanner(show, true)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            for (i in 0 until it.size()) {
                // Only visible items are passed to Tools.configureMenuItem.
                it.getItem(i)?.takeIf { menuItem -> menuItem.isVisible }?.also {
                    com.`is`.android.tools.Tools.configureMenuItem(this, it)
                }
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        behaviours.forEach {
            it.onActivityEvent(BaseActivityState.RESUME)
        }
    }

    override fun onPostResume() {
        super.onPostResume()

    }

    override fun onDestroy() {
        // DESTROY is sent before the list is cleared and before super.onDestroy runs.
        behaviours.forEach {
            it.onActivityEvent(BaseActivityState.DESTROY)
        }
        removeBehaviours()
        super.onDestroy()
    }

    protected fun addBehaviour(activityBehaviour: BaseActivityBehaviour) {
        behaviours.add(activityBehaviour)
    }

    protected fun removeBehaviours() {
        behaviours.clear()
    }

    /**
     * affiche un autre Fragment sur la vue.
     *
     * @param fragment le fragment à afficher
     */
    open fun switchFragment(fragment: Fragment) {
        switchFragment(fragment, false)
    }

    /**
     * affiche un autre Fragment sur la vue et peut empiler les views
     *
     * @param fragment le fragment à afficher
     */
    fun switchFragment(fragment: Fragment, addToBackStack: Boolean) {
        NavigationTools.displayNewView(this, fragment, addToBackStack)
        // Only this overload records currentFragment; displayBackView leaves it unchanged.
        currentFragment = fragment
    }

    /**
     * affiche le dernier Fragment
     *
     * @param fragment le fragment à afficher
     */
    fun displayBackView(fragment: Fragment) {
        NavigationTools.displayBackView(this, fragment)
    }


    /**
     * affiche l'écran home
     */
    protected fun showHome() {
        com.`is`.android.tools.Tools.hideKeyboard(this)
        // Starts the "MAIN" action, or MainCalbeRio if nothing resolves it, then closes this
        // activity.
        resolveIntentOrDefault("MAIN", MainCalbeRio::class.java)
        finish()
    }

    /**
     * Builds an intent for the action "packageName.suffix", falling back to the default
     * activity when no activity handles it, and carries over the current extras.
     */
    @JvmOverloads
    fun <T : BaseActivity> getIntentOrDefault(
        suffix: String = "MAIN",
        defaultActivityParam: Class<T>? = null
    ): Intent {
        val pm = packageManager
        // With suffix "MAIN" the action is packageName + ".MAIN"; if it does not resolve, an
        // explicit intent to defaultActivity, or MainCalbeRio when none is given, replaces it.
        var intent = Intent(packageName + "." + suffix)
        val defaultActivity =
            defaultActivityParam ?: MainCalbeRio::class.java as Class<T>
        if (intent.resolveActivity(pm) == null) {
            intent = Intent(this, defaultActivity)
        }
        // Assigning flags replaces any earlier flags, leaving only CLEAR_TOP.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        // The current intent's extras are copied so that the next screen receives the same
        // arguments.
        if (this.intent != null && this.intent.extras != null) {
            intent.putExtras(this.intent.extras!!)
        }
        return intent
    }

    /**
     * Starts the activity for the action "packageName.suffix", or the default activity
     * when no activity handles it.
     */
    protected fun <T : BaseActivity> resolveIntentOrDefault(suffix: String, defaultActivity: Class<T>) {
        val pm = packageManager
        val intent = Intent(packageName + "." + suffix)
        // Unlike getIntentOrDefault, this adds no flags and does not copy extras.
        if (intent.resolveActivity(pm) == null) {
            startActivity(Intent(this, defaultActivity))
        } else {
            startActivity(intent)
        }
    }

    protected fun shouldShowFeature(feature: String): Boolean {
        return Features.isNewFeature(this, feature)
    }

    fun showFeature(feature: String) {
        // A walkthrough is shown only while Features still marks the feature as new.
        if (!shouldShowFeature(feature)) return

        WalkThroughActivity.presentFeature(this, feature, object : IWalkThrough {
            override fun onSuccess(url: String) {
                startActivity(
                    Intent(this@BaseActivity, WalkThroughActivity::class.java)
                        .putExtra("TUTOURL", url)
                )
                // The feature is marked as seen only on success, so a failed lookup is attempted
                // again on a later call.
                Features.setNewFeature(this@BaseActivity, feature, false)
            }

            override fun onFailed(message: String) {
                Timber.w(Exception(message))
            }
        })
    }

    /**
     * Greenrobot EventBus rejects a register call from a subscriber with no onEvent method, and
     * this empty handler makes registration in onStart valid for every subclass.
     */
    @Suppress("unused")
    fun onEventMainThread(whatwhat: Void) {}

    fun changeOverFlowIconColor(toolBarId: Int) {
        val toolbar = findViewById<Toolbar>(toolBarId)
        // toolBarId must name a Toolbar in the current layout; the overflow icon is replaced with
        // ic_overflow.
        toolbar.overflowIcon = resources.getDrawable(com.`is`.android.R.drawable.ic_overflow)
    }
}
