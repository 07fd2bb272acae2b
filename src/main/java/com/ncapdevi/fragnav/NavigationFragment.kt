/*
 * Base fragment that pads its views to fit a toolbar and a bottom bar, reports window insets,
 * tells the hosting NavListener when it is shown, and offers helpers for status bar flags, delayed
 * view work and nested child fragments. Once the view exists, onViewCreated sets the scrolling
 * behaviour first and then reapplies any stored top padding, so the behaviour check in
 * getTopPaddingViews sees the final layout params. Heights arrive later through toolbarHeightSet
 * and bottomHeightSet and are kept in nullable fields, so a recreated view can be padded again.
 * The light status bar helpers share one remembered flag that restoreStatusBarColor reads back.
 */
package com.ncapdevi.fragnav

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.calberio.log.Timber
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.calberio.sdk.tools.KeyboardTools
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.reflect.Field
import kotlin.reflect.KClass

/**
 * Navigation Fragment class that aims to :
 * - Handle the padding with the fragment layout that hosts the [com.google.android.material.appbar.AppBarLayout] :
 *      - Add top padding if the view is not scrolling, and bottom padding
 * - Handle events and customisation
 */
open class NavigationFragment @JvmOverloads constructor(
    withNavigationEvents: Boolean = true
) : Fragment(), NavigationInteractions {

    /**
     * Null until toolbarHeightSet runs while a view is present; onViewCreated reapplies it only
     * when non-null, and topPaddingHeight reads it as 0 meanwhile.
     */
    private var _topPaddingHeight: Int? = null
    val topPaddingHeight: Int
        get() = _topPaddingHeight ?: 0

    private var _botPaddingHeight: Int? = null
    val botPaddingHeight: Int
        get() = _botPaddingHeight ?: 0

    /**
     * Set to true if the fragment should apply padding on top
     */
    open var addStatusBarPadding: Boolean = false

    /**
     * Set to true if the fragment should apply padding on bottom
     */
    open var addNavigationBarPadding: Boolean = false

    /**
     * Gates both fragmentResumed calls made from onViewCreated; updateNavComponents calls
     * fragmentResumed regardless of it.
     */
    open var navigationEventsEnabled: Boolean = withNavigationEvents

    /**
     * You can override this method to provide a list of views on which you would like to set the
     * Top padding.
     * By default it will return [this.view]
     * @return [List<View>] : Views that get the top padding
     */
    open fun getTopPaddingViews(): List<View> =
        view?.let { view ->
            // If we do not allow scrolling, we will get the [view] top padding by default
            (view.layoutParams as? CoordinatorLayout.LayoutParams)?.takeIf {
                // A view that scrolls under the AppBarLayout gets no top padding, so the list is
                // empty; otherwise the root view itself is padded, and having no view at all also
                // gives an empty list.
                it.behavior is AppBarLayout.ScrollingViewBehavior
            }?.let {
                listOf<View>()
            } ?: listOf(view)
        } ?: listOf()

    open fun getBotPaddingViews(): List<View> = view?.let { listOf(it) } ?: listOf()

    private var keyboardUtil: KeyboardTools? = null

    var enableAnimations: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        setLayoutBehaviour(view)

        // Posted so the listener is told after the view is attached and laid out; skipped if the
        // view has been destroyed by then.
        view.viewLifecyclePost {
            if (navigationEventsEnabled) fragmentResumed()
        }

        _topPaddingHeight?.let { height ->
            getTopPaddingViews().forEach {
                it.setPadding(it.paddingLeft, height, it.paddingRight, it.paddingBottom)
            }
        }

        // Every inset dispatch forwards the raw top and bottom system window insets to
        // fragmentViewChange, which stays null unless a subclass overrides it.
        Insetter.builder().setOnApplyInsetsListener(object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                fragmentViewChange?.onStatusBarPaddingSet(insets.systemWindowInsetTop)
                fragmentViewChange?.onNavigationBarPaddingSet(insets.systemWindowInsetBottom)

                // firstTopPaddingInitialization lives in the companion object, so this extra
                // fragmentResumed runs once per process, for the first fragment to receive insets,
                // not once per fragment.
                if (!firstTopPaddingInitialization && navigationEventsEnabled) {
                    firstTopPaddingInitialization = true
                    fragmentResumed()
                }
            }
        }).applyToView(view)
    }

    fun setLayoutBehaviour(view: View) {
        val params = view.layoutParams as? CoordinatorLayout.LayoutParams
        // A null toolbar also returns early, because null != 0f. Example: a toolbar with elevation
        // 0f and CoordinatorLayout params sets ScrollingViewBehavior; elevation 4f leaves the
        // params untouched and the view keeps its top padding.
        hasToolbar().let { toolbar ->
            // Only a toolbar without elevation lets the view scroll with the AppBarLayout
            if (toolbar?.elevation != 0f || params == null) {
                return@let
            }

            params.behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

    override fun onResume() {
        Timber.d("onResume")
        super.onResume()
    }

    open val fragmentViewChange: OnFragmentViewChange? = null

    /**
     * Does nothing when the context is not a NavListener; enableAnimations is passed through for
     * the listener to use.
     */
    private fun fragmentResumed() {
        Timber.d("Fragment resumed")
        (context as? NavListener)?.fragmentResumed(this, enableAnimations)
    }

    open fun toolbarHeightSet(height: Int) {
        view?.let {
            // Skips repadding when the height is unchanged. The height is dropped, not stored,
            // when the fragment has no view yet.
            if (_topPaddingHeight == null || _topPaddingHeight != height) {
                _topPaddingHeight = height
                getTopPaddingViews().forEach {
                    it.setPadding(it.paddingLeft, height, it.paddingRight, it.paddingBottom)
                }
            }
        }
    }

    open fun bottomHeightSet(height: Int) {
        // Stored even with no view, so botPaddingHeight reports it; the padding itself is applied
        // only to views that exist now.
        _botPaddingHeight = height
        view?.let {
            getBotPaddingViews().forEach {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, height)
            }
        }
    }

    interface OnFragmentViewChange {
        fun onStatusBarPaddingSet(padding: Int)
        fun onNavigationBarPaddingSet(padding: Int) {}
    }

    open fun onBackPressed(): Boolean = true

    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    open fun onRootStatePressed(): Boolean = true

    open val needsRemoteConfig: Boolean = false

    interface RemoteConfigCallback {
        fun onRemoteConfigNeeded(fragment: NavigationFragment)
    }

    open val remoteConfigTag: String = ""

    open fun transactionOptions(): FragNavTransactionOptions? = null

    fun findNavController(): NavController {
        // Throws when the context is not a NavListener or when its navController is null, with the
        // same message in both cases.
        return (requireContext() as? NavListener
            ?: throw IllegalStateException("You cannot get NavController if your Activity did not implement NavListener"))
            .navController
            ?: throw IllegalStateException("You cannot get NavController if your Activity did not implement NavListener")
    }

    fun findBottomSheetFlowController(): BottomSheetFlowListener {
        return activity as? BottomSheetFlowListener
            ?: throw IllegalStateException("You cannot get NavController if your Activity did not implement BottomSheetFlowListener")
    }

    fun getAppBarLayout(): AppBarLayout? {
        return (context as? NavListener)?.navController?.appBarLayout
    }

    /**
     * Forwards to the host listener when there is one, and always asks the activity to rebuild its
     * options menu.
     */
    override fun updateNavComponent(option: NavComponentOptions, clazz: KClass<out NavComponentOptions>) {
        (context as? NavListener)?.updateNavComponent(option, clazz)
        activity?.invalidateOptionsMenu()
    }

    override fun updateNavComponents() {
        fragmentResumed()
        activity?.invalidateOptionsMenu()
    }

    /**
     * Null until the first set or clear call; then holds whether the light status bar flag was on
     * before that first change.
     */
    private var hasLightStatusBar: Boolean? = null

    fun Activity.setLightStatusBar() {
        @Suppress("INACCESSIBLE_TYPE")
        val statusBarColor = window.decorView.systemUiVisibility
        setLastStatusBarColor(statusBarColor)
        @Suppress("INACCESSIBLE_TYPE")
        window.decorView.systemUiVisibility = statusBarColor or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun Activity.clearLightStatusBar() {
        @Suppress("INACCESSIBLE_TYPE")
        val statusBarColor = window.decorView.systemUiVisibility
        setLastStatusBarColor(statusBarColor)
        @Suppress("INACCESSIBLE_TYPE")
        window.decorView.systemUiVisibility = statusBarColor and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    private fun setLastStatusBarColor(statusBarColor: Int) {
        if (hasLightStatusBar == null) {
            // Only the first call records, so later toggles never overwrite the state that existed
            // before any change.
            hasLightStatusBar = statusBarColor and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun Activity.restoreStatusBarColor() {
        // Puts back the state recorded before the first change; when neither helper has been
        // called there is nothing to restore.
        when (hasLightStatusBar) {
            true -> setLightStatusBar()
            false -> clearLightStatusBar()
            else -> Unit
        }
    }

    fun <V : View> V.viewLifecyclePost(action: (V) -> Unit) {
        // Runs when the view's message queue reaches it, and only if the fragment still has a
        // view, though not necessarily this one.
        post {
            if (view != null)
                action(this)
        }
    }

    fun <V : View> V.viewLifecyclePostDelayed(durationMilli: Long, action: (V) -> Unit) {
        // Launched in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed; the check only asks that some view exists.
        lifecycleScope.launch(context = Dispatchers.Main) {
            delay(durationMilli)
            if (view != null)
                action(this@viewLifecyclePostDelayed)
        }
    }

    fun viewLifecyclePostDelayed(durationMilli: Long, action: (View) -> Unit) {
        // With no view at the time of the call, nothing is scheduled.
        view?.let { view ->
            lifecycleScope.launch(context = Dispatchers.Main) {
                delay(durationMilli)
                // Runs only if the view captured when the call was made is still the fragment's
                // view.
                if (this@NavigationFragment.view === view)
                    action(view)
            }
        }
    }

    fun addNestedFragments(commitNow: Boolean = false, builder: NestedFragmentBuilder.() -> Unit) {
        // The builder block runs against childFragmentManager first and build is called once it
        // returns; commitNow is handed to the builder unchanged.
        NestedFragmentBuilder(
            childFragmentManager,
            commitNow
        ).apply {
            builder()
            build()
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val parent = parentFragment

        // A child fragment leaving with its parent gets an animation from full to full opacity,
        // which keeps it visible for as long as the parent's next animation instead of vanishing
        // at once; 300 ms is used when that duration cannot be read.
        return if (!enter && parent != null) {
            val alphaAnimation = AlphaAnimation(1.0f, 1.0f)
            alphaAnimation.duration = getNextAnimationDuration(parent, 300L)
            alphaAnimation
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    companion object {
        var firstTopPaddingInitialization = false

        fun getNextAnimationDuration(fragment: Fragment, defValue: Long): Long {
            return try {
                // Attempt to get the resource ID of the next animation that
                // will be applied to the given fragment.
                val nextAnimField: Field = Fragment::class.java.getDeclaredField("mAnimationInfo")
                nextAnimField.isAccessible = true
                // Reads the fragment's private animation info and its pending animation resource
                // id through reflection. If the info object is null or the id names no animation,
                // an exception is thrown and the catch returns defValue.
                val animationInfo: Any = nextAnimField.get(fragment)
                val animField: Field = animationInfo::class.java.getDeclaredField("mNextAnim")
                animField.isAccessible = true
                val nextAnimResource: Int = animField.getInt(animationInfo)
                val nextAnim: Animation? = AnimationUtils.loadAnimation(fragment.activity, nextAnimResource)
                nextAnim?.duration ?: defValue
            } catch (ex: Throwable) {
                // Just in case the reflection fails, catch any errors and
                // return the default duration.
                Timber.d("Unable to load next animation from parent.")
                defValue
            }
        }
    }
}
