/*
 * Wraps a FragNavController so one activity can drive fragment navigation, and keeps the app bar,
 * toolbar, tab layout, bottom navigation bar, floating action button and drawer in step with the
 * fragment on screen. setRootFragments must run first because it builds the inner controller, and
 * until then navigation calls do nothing through null-safe access. The lateinit default options
 * must be registered through setDefaultOptions before any chrome update reads them. The navigate
 * overloads decide between switching tab, pushing and clearing the stack by the controller's
 * history strategy. They then hand fragments that report needsRemoteConfig to the callback and
 * pass each destination's qualified class name to onNavigation. setInteractions and setInteraction
 * show, hide, size and style each chrome view from per-screen options and report the resulting top
 * and bottom heights to the current NavigationFragment.
 */
package com.ncapdevi.fragnav

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.calberio.log.Timber
import com.calberio.sdk.tools.AndroidTools
import com.`is`.android.sharedextensions.getThemeColor
import com.ncapdevi.fragnav.fragnavcontroller.FragNavController
import com.ncapdevi.fragnav.fragnavcontroller.FragNavSwitchController
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import com.ncapdevi.fragnav.tabhistory.CurrentTabStrategy
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy
import com.ncapdevi.fragnav.tabhistory.UnlimitedTabHistoryStrategy
import com.ncapdevi.fragnav.tools.AnimationTools
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Every view is optional, and each update skips a view that was not supplied. onNavigation
 * receives qualified class names or a fallback label, and many methods call it both before and
 * after the transaction.
 */
class NavController(
    val activity: AppCompatActivity,
    private val fragmentContainerId: Int,
    val appBarLayout: AppBarLayout? = null,
    private val collapsingToolbarLayout: CollapsingToolbarLayout? = null,
    private val toolbar: Toolbar? = null,
    private val tabLayout: TabLayout? = null,
    private val drawerLayout: DrawerLayout? = null,
    private val bottomActionViews: List<View>? = null,
    private val bottomView: BottomNavigationView? = null,
    private val floatingActionButton: FloatingActionButton? = null,
    private val remoteConfigCallback: NavigationFragment.RemoteConfigCallback? = null,
    private val fragmentInstantiator: FragmentInstantiator? = null,
    private val onNavigation: ((destination: String) -> Unit)? = null
) {

    /**
     * Pixel sizes are read once from dimension resources and summed into the app bar and bottom
     * bar heights that setInteraction applies.
     */
    private val toolbarHeight = activity.resources.getDimensionPixelSize(R.dimen.toolbar_default_height)
    private val tabLayoutHeight = activity.resources.getDimensionPixelSize(R.dimen.tab_layout_default_height)
    private val toolbarTitleMarginStart = activity.resources.getDimensionPixelSize(R.dimen.toolbar_title_start_margin)

    /**
     * Used as the right margin of the centered title logo view.
     */
    private val toolbarCenteredLogoMarginEnd =
        activity.resources.getDimensionPixelSize(R.dimen.toolbar_centered_logo_end_margin)

    /**
     * Height the bottom navigation bar gets when it is shown; it is set to 0 when the bar is
     * hidden.
     */
    private val bottomBarHeight = activity.resources.getDimensionPixelSize(R.dimen.bottom_bar_default_height)

    /**
     * Fallbacks for screens that pass no options. Reading one of them before setDefaultOptions has
     * assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var defaultToolbarOptions: ToolbarOptions
    private lateinit var defaultTabLayoutOptions: TabLayoutOptions
    private lateinit var defaultBottomBarOptions: BottomBarOptions
    private lateinit var defaultFABOptions: FABOptions

    /**
     * Keeps only the first instance of each options subtype, so for [ToolbarOptions A,
     * ToolbarOptions B, FABOptions C] the toolbar default becomes A and the FAB default becomes C.
     * Subtypes missing from the list keep their earlier value, or stay unassigned.
     */
    fun <T : NavComponentOptions> setDefaultOptions(options: List<T>) {
        options.filterIsInstance<ToolbarOptions>().firstOrNull()?.let {
            defaultToolbarOptions = it
        }
        options.filterIsInstance<TabLayoutOptions>().firstOrNull()?.let {
            defaultTabLayoutOptions = it
        }
        options.filterIsInstance<BottomBarOptions>().firstOrNull()?.let {
            defaultBottomBarOptions = it
        }
        options.filterIsInstance<FABOptions>().firstOrNull()?.let {
            defaultFABOptions = it
        }
    }

    /**
     * Null until setRootFragments runs, so before that every forwarding call returns null, false,
     * -1 or nothing.
     */
    private var fragNavController: FragNavController? = null

    /**
     * Holds the pending hide animator of each bottom action view, so a later show can disown it
     * and the end listener can check whether it is still the current one.
     */
    private val bottomActionHideAnimators = mutableMapOf<View, Animator>()

    /**
     * Builds a fresh inner controller on each call and drops any earlier one. Each root fragment
     * is paired with the menu item that selects it in the bottom bar; a null item means the bar
     * has no entry for that root.
     */
    fun setRootFragments(
        rootFragments: List<Pair<MenuItem?, Fragment>>,
        withBottomBarNavigationStrategy: Boolean? = false
    ) {
        // Reports every root class name before the controller exists.
        rootFragments.map {
            onNavigation?.invoke(it.second::class.qualifiedName ?: "unknown fragment")
        }
        fragNavController = FragNavController(activity.supportFragmentManager, fragmentContainerId).apply {
            // With the bottom bar strategy the inner controller is tied to bottomView; otherwise
            // it keeps one shared history stack.
            if (withBottomBarNavigationStrategy == true) {
                setBottomNavigationView(bottomView)
            } else {
                setSingleHistoryStack(true)
            }
            setRootFragments(rootFragments)
            transactionListener = object : FragNavController.TransactionListener {
                override fun onTabTransaction(fragment: Fragment?, index: Int) {
                    Timber.d("Tab Fragment : $index - $fragment")
                    // Returns early when the index has no root entry or the entry has no menu
                    // item, which leaves the bar selection unchanged.
                    val item = rootFragments.getOrNull(index)?.first ?: return
                    bottomView?.menu?.findItem(item.itemId)?.isChecked = true
                }

                override fun onFragmentTransaction(
                    fragment: Fragment?,
                    transactionType: FragNavController.TransactionType
                ) {
                    Timber.d("Fragment : $transactionType -  $fragment")
                }
            }

            // A tab switch asked for by the history strategy is carried out by selecting the
            // bottom bar item. The root entry at that index must therefore have a non-null
            // MenuItem, or the !! throws NullPointerException.
            val switchController = object : FragNavSwitchController {
                override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                    bottomView?.selectedItemId = rootFragments[index].first!!.itemId
                }
            }

            // navigate and pushFragments branch on this strategy.
            navigationStrategy = UniqueTabHistoryStrategy(switchController)
            baseFragmentPosition = 0

            // The four fade animators fill the enter, exit, pop-enter and pop-exit slots, and the
            // navigation methods use them as their default options.
            defaultTransactionOptions = FragNavTransactionOptions.Builder().customAnimations(
                R.animator.anim_fade_in,
                R.animator.anim_fade_out,
                R.animator.anim_fade_in,
                R.animator.anim_fade_out
            ).build()
        }

        rootFragments.map {
            onNavigation?.invoke(it.second::class.qualifiedName ?: "unknown fragment")
        }
    }

    /**
     * Forwards to the inner controller, where a non-null savedInstanceState restores the saved
     * stacks. Does nothing when setRootFragments has not run.
     */
    fun initialize(index: Int = 0, savedInstanceState: Bundle? = null, fragments: List<Fragment> = emptyList()) {
        fragNavController?.initialize(index, savedInstanceState, fragments)
    }

    fun onSaveInstanceState(outState: Bundle) {
        fragNavController?.onSaveInstanceState(outState)
    }

    /**
     * The default options are read from the inner controller when the call is made, so they are
     * null before setRootFragments.
     */
    @JvmOverloads
    fun <T : Fragment> navigate(
        fragmentClass: KClass<T>,
        args: Bundle? = null,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ) {
        Timber.i("Attempting to navigate to fragment $fragmentClass")
        onNavigation?.invoke(fragmentClass.qualifiedName ?: "Unknown class")
        val rootFragments = fragNavController?.rootFragments
        // Root entries are matched by Java class name, so asking for a root fragment's class
        // becomes a tab switch to that root instead of a new instance.
        val pair = rootFragments?.firstOrNull { it.second.javaClass.name == fragmentClass.java.name }
        val currentFragClass = fragNavController?.currentFrag
        val navigationStrategy = fragNavController?.navigationStrategy
        // There is no else branch, so with no controller no transaction happens, but the
        // remote-config check and the reports below still run.
        when (navigationStrategy) {
            is UniqueTabHistoryStrategy -> {
                if (pair != null) {
                    // The args go to the tab switch, and the root's existing instance is reused.
                    fragNavController?.switchTab(
                        rootFragments!!.indexOf(pair),
                        options,
                        args
                    )
                } else {
                    // The inner controller gets the class, not an instance, together with the
                    // args.
                    fragNavController?.pushFragment(fragmentClass, args, options)
                }
            }
            is CurrentTabStrategy -> {
                // Clears the stack when "current fragment differs from the request" matches "request is a root fragment"
                val shouldClearStack =
                    (currentFragClass != null && currentFragClass::class != fragmentClass) == (pair != null)
                // Worked cases: current of another class and request is a root gives true == true,
                // so the stack clears. Current of the same class and not a root gives false ==
                // false, so it also clears. Current of another class and not a root pushes, and
                // current of the same class as a root pushes. On the push path the args are
                // dropped and null is passed.
                if (shouldClearStack) {
                    fragNavController?.clearStack()
                } else {
                    fragNavController?.pushFragment(fragmentClass, null, options)
                }
            }
            is UnlimitedTabHistoryStrategy -> {
                // We don't support that yet
                throw NotImplementedError()
            }
        }
        // Finds an instance only to read needsRemoteConfig. It prefers the root instance, then
        // fragmentInstantiator, then the public no-arg constructor through reflection. Any
        // Throwable is logged, and the navigation already done is kept.
        try {
            val fragment = pair?.second as? NavigationFragment ?: fragmentInstantiator?.instantiate(
                fragmentClass
            ) as? NavigationFragment ?: fragmentClass.java.newInstance() as? NavigationFragment
            if (fragment != null) {
                Timber.d("Fragment is a NavigationFragment, checking if it needs remote config")
                // For a class that is not a root, the callback gets the instance made here.
                if (fragment.needsRemoteConfig) {
                    Timber.d("fragment needs remote config, calling callback.")
                    remoteConfigCallback?.onRemoteConfigNeeded(fragment)
                }
            }
        } catch (t: Throwable) {
            Timber.w(t, "Could not instantiate fragment to check dependency on FCM.")
        }
        onNavigation?.invoke(fragmentClass.qualifiedName ?: "Unknown class")
    }

    /**
     * Returns null when there is no controller and Unit after a push, so callers can tell whether
     * anything happened. No remote-config check is made.
     */
    fun <T : Fragment> pushFragment(
        fragmentClass: KClass<T>,
        args: Bundle? = null,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ): Unit? = fragNavController?.let {
        it.pushFragment(fragmentClass, args, options)
        onNavigation?.invoke(fragmentClass.qualifiedName ?: "Unknown fragment")
        Unit
    }

    /**
     * Same contract as the class-based pushFragment, but it replaces the current fragment.
     */
    fun <T : Fragment> replace(
        fragmentClass: KClass<T>,
        args: Bundle? = null,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ): Unit? = fragNavController?.let {
        it.replaceFragment(fragmentClass, args, options)
        onNavigation?.invoke(fragmentClass.qualifiedName ?: "Unknown fragment")
        Unit
    }

    @JvmOverloads
    fun <T : Fragment> navigate(
        fragment: T,
        args: Bundle? = null,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ) {
        Timber.i("Attempting to navigate to fragment ${fragment::class.simpleName}")
        onNavigation?.invoke(fragment::class.qualifiedName ?: "Unknown fragment")
        // Merges args into the instance. With no existing arguments the bundle becomes args, which
        // may be null. Otherwise putAll overwrites matching keys, so {id=1} merged with {id=2,
        // mode=x} becomes {id=2, mode=x}.
        if (fragment.arguments == null) {
            fragment.arguments = args
        } else {
            args?.let {
                fragment.arguments?.putAll(it)
            }
        }
        fragNavController?.let {
            val rootFragments = it.rootFragments
            // Matched by class name; when a root of the same class exists, that root's instance is
            // shown and the instance passed in is not pushed.
            val rootFragmentPair =
                rootFragments?.firstOrNull { fragmentClass -> fragmentClass.second.javaClass.name == fragment.javaClass.name }
            when (it.navigationStrategy) {
                is UniqueTabHistoryStrategy -> {
                    if (rootFragmentPair != null) {
                        it.switchTab(rootFragments!!.indexOf(rootFragmentPair), options, args)
                    } else {
                        // If the push throws, the method returns here, which skips the
                        // remote-config check and the final onNavigation report.
                        try {
                            it.pushFragment(fragment, options)
                        } catch (e: Exception) {
                            Timber.w(e)
                            return
                        }
                    }
                }
                is CurrentTabStrategy -> {
                    // Clears the stack when "current fragment differs from the request" matches "request is a root fragment"
                    val shouldClearStack = (it.currentFrag != fragment) == (rootFragmentPair != null)
                    // Fragment equality is identity, so a new instance of the class already on
                    // screen counts as different from the current fragment. For such a non-root
                    // instance the condition is true == false, and it is pushed.
                    if (shouldClearStack) {
                        it.clearStack()
                    } else {
                        try {
                            // Unlike the unique-tab branch, a failed push here is only logged, and
                            // the remote-config check and the report still run.
                            it.pushFragment(fragment, options)
                        } catch (e: Exception) {
                            Timber.w(e)
                        }
                    }
                }
                is UnlimitedTabHistoryStrategy -> {
                    // We don't support that yet
                    throw NotImplementedError()
                }
            }

            // The root instance takes precedence over the instance passed in, matching the
            // instance the tab switch shows.
            val navigationFragment = rootFragmentPair?.second as? NavigationFragment ?: fragment as? NavigationFragment

            Timber.d("Is the fragment a navigation fragment ?")
            if (navigationFragment != null) {
                Timber.d("Fragment is a NavigationFragment, checking if it needs remote config")
                if (navigationFragment.needsRemoteConfig) {
                    Timber.d("fragment needs remote config, calling callback.")
                    remoteConfigCallback?.onRemoteConfigNeeded(navigationFragment)
                }
            }

        }

        onNavigation?.invoke(fragment::class.qualifiedName ?: "Unknown fragment")
    }

    /**
     * Only UniqueTabHistoryStrategy accepts a batch; any other strategy throws
     * IllegalStateException. With no controller only the names are reported, and no remote-config
     * check is made.
     */
    @JvmOverloads
    fun <T : Fragment> pushFragments(
        fragments: List<T>,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ) {
        fragments.map {
            onNavigation?.invoke(it::class.qualifiedName ?: "Unknown fragment")
        }

        fragNavController?.let {
            when (it.navigationStrategy) {
                is UniqueTabHistoryStrategy -> it.pushFragments(fragments, options)
                else -> throw IllegalStateException("Not supported")
            }
        }

        fragments.map {
            onNavigation?.invoke(it::class.qualifiedName ?: "Unknown fragment")
        }
    }

    /**
     * When the current fragment has the same class as the given one, it is popped first with
     * popBack's own default options, so the given instance takes its place. Otherwise this is a
     * plain navigate.
     */
    @JvmOverloads
    fun popCurrentAndNavigateBackToIt(
        fragment: NavigationFragment,
        args: Bundle? = null,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ) {
        currentFragment?.let {
            if (fragment::class == it::class) popBack()
        }
        navigate(fragment, args, options)
    }

    /**
     * Pushes the instance under every strategy without looking for a root match. A failed push
     * returns early and skips the remote-config check and the final report.
     */
    fun <T : Fragment> pushFragment(
        fragment: T,
        args: Bundle? = null,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ) {
        onNavigation?.invoke(fragment::class.qualifiedName ?: "Unknown fragment")
        if (fragment.arguments == null) {
            fragment.arguments = args
        } else {
            args?.let {
                fragment.arguments?.putAll(it)
            }
        }

        fragNavController?.let {
            try {
                it.pushFragment(fragment, options)
            } catch (e: Exception) {
                Timber.w(e)
                return
            }

            (fragment as? NavigationFragment)?.takeIf { navFragment ->
                navFragment.needsRemoteConfig
            }?.let { remoteConfigCallback?.onRemoteConfigNeeded(it) }
        }
        onNavigation?.invoke(fragment::class.qualifiedName ?: "Unknown fragment")
    }

    /**
     * Merges args the same way as navigate, replaces the current fragment, and reports even when
     * there is no controller.
     */
    fun <T : Fragment> replace(
        fragment: T,
        args: Bundle? = null,
        options: FragNavTransactionOptions? = fragNavController?.defaultTransactionOptions
    ) {
        if (fragment.arguments == null) {
            fragment.arguments = args
        } else {
            args?.let {
                fragment.arguments?.putAll(it)
            }
        }
        fragNavController?.replaceFragment(fragment, options)
        onNavigation?.invoke(fragment::class.qualifiedName ?: "Unknown Fragment")
    }

    /**
     * When the options are marked unset, the current NavigationFragment's own transactionOptions
     * are used, and null is used when the current fragment is of another type. Returns false with
     * no controller.
     */
    @JvmOverloads
    fun popBack(
        options: FragNavTransactionOptions? = FragNavTransactionOptions(true)
    ): Boolean = try {
        val transactionOptions = when {
            options?.unset == true -> (fragNavController?.currentFrag as? NavigationFragment)?.transactionOptions()
            else -> options
        }
        fragNavController?.popFragment(transactionOptions) ?: false
    } catch (e: UnsupportedOperationException) {
        // If the inner controller throws UnsupportedOperationException, the activity's own
        // fragment back stack is popped instead. The result is true only when that stack had at
        // least one entry.
        when {
            activity.supportFragmentManager.backStackEntryCount > 0 -> {
                activity.supportFragmentManager.popBackStack()
                true
            }
            else -> false
        }
    }

    /**
     * True only when a non-root fragment was on top and the stack was cleared. Returns false at
     * the root or with no controller.
     */
    fun popBackToRootFragment(): Boolean = fragNavController?.let {
        if (!it.isRootFragment) {
            it.clearStack()
            true
        } else false
    } ?: false

    fun popFragments(popDepth: Int) {
        fragNavController?.popFragments(popDepth)
    }

    /**
     * A current fragment that is not a NavigationFragment, or no fragment at all, yields true;
     * otherwise the fragment's own answer is returned. onRootStatePressed and onKeyUp below follow
     * the same rule.
     */
    fun onBackPressed(): Boolean {
        val navigationFragment = currentFragment as? NavigationFragment
        return navigationFragment?.onBackPressed() ?: true
    }

    fun onRootStatePressed(): Boolean {
        val navigationFragment = currentFragment as? NavigationFragment
        return navigationFragment?.onRootStatePressed() ?: true
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val navigationFragment = currentFragment as? NavigationFragment
        return navigationFragment?.onKeyUp(keyCode, event) ?: true
    }


    val currentFragment: Fragment?
        get() = fragNavController?.currentFrag

    /**
     * Returns -1 when there is no controller; otherwise the inner controller's result is passed
     * through.
     */
    fun findFragmentDepth(fragmentClass: Class<*>): Int =
        fragNavController?.findFragmentDepth(fragmentClass) ?: -1

    fun getFragmentAt(depth: Int): Fragment? = fragNavController?.getFragmentAt(depth)

    /**
     * Compares exact classes, so a subclass of the given class does not match. False when there is
     * no controller or stack.
     */
    fun containsFragment(fragment: Class<*>) =
        fragNavController?.currentStack?.any { it.javaClass == fragment } == true

    /**
     * False when there is no current fragment, because a null name never equals the class name.
     */
    fun currentFragmentAreTheSame(fragment: Class<*>): Boolean =
        fragNavController?.currentFrag?.javaClass?.name == fragment.name

    /**
     * colorId is a theme attribute resolved to a color. A value of 0 or more is shown as the badge
     * number, and a negative value, -1 by default, clears the number and leaves a badge without
     * one.
     */
    fun setBottomBarNotification(
        @IdRes itemId: Int,
        value: Int = -1,
        colorId: Int = R.attr.bottomBarBadgeColor
    ) {
        bottomView?.getOrCreateBadge(itemId)?.apply {
            isVisible = true
            backgroundColor = activity.getThemeColor(colorId)
            if (value >= 0) number = value else clearNumber()
        }
    }

    fun removeBottomBarNotification(@IdRes itemId: Int) {
        bottomView?.removeBadge(itemId)
    }


    /**
     * The toolbar and tab layout options go to the app bar together, so a screen states both in
     * one call. A null animation flag counts as false.
     */
    fun setInteractions(interactions: NavigationInteractions, animation: Boolean? = false) {

        appBarLayout?.run {
            setInteraction(this, interactions.hasToolbar(), interactions.hasTabLayout(), animation ?: false)
        }

        bottomView?.run {
            setInteraction(this, interactions.hasBottomBar(), animation)
        }

        floatingActionButton?.run {
            setInteraction(this, interactions.hasFAB(), animation)
        }
    }

    /**
     * Updates one component alone. Passing clazz with null options hides that component; without
     * clazz the type is taken from options. A toolbar update passes null tab options, so
     * setInteraction(toolbarOptions) also hides the tab layout, and a tab update hides the
     * toolbar.
     */
    fun setInteraction(options: NavComponentOptions?, clazz: KClass<out NavComponentOptions>? = null, animation: Boolean? = false) {

        if (clazz == null && options == null) {
            Timber.w(IllegalStateException("You cannot set null option to a null type"))
            return
        }

        val classType = clazz ?: run{
            when(options) {
                is ToolbarOptions -> ToolbarOptions::class
                is TabLayoutOptions -> TabLayoutOptions::class
                is BottomBarOptions -> BottomBarOptions::class
                is FABOptions -> FABOptions::class
                else -> throw IllegalStateException("Class type unknown")
            }
        }

        // A clazz outside the four types matches no branch and nothing changes. When clazz and
        // options disagree, the cast throws ClassCastException.
        when(classType) {
            ToolbarOptions::class -> {
                appBarLayout?.run {
                    setInteraction(this, options as ToolbarOptions?, null, animation ?: false)
                }
            }
            TabLayoutOptions::class -> {
                appBarLayout?.run {
                    setInteraction(this, null, options as TabLayoutOptions?, animation ?: false)
                }
            }
            BottomBarOptions::class -> {
                bottomView?.run {
                    setInteraction(this, options as BottomBarOptions?, animation)
                }
            }
            FABOptions::class -> {
                floatingActionButton?.run {
                    setInteraction(this, options as FABOptions?, animation)
                }
            }
       }

    }

    /**
     * Sets elevation, shows or hides the toolbar, collapsing layout and tab layout, rebuilds the
     * view above the pager, styles each view, and updates padding and background. Reads
     * defaultToolbarOptions even when toolbar options are given.
     */
    private fun setInteraction(
        appBar: AppBarLayout,
        toolbarOptions: ToolbarOptions?,
        tabLayoutOptions: TabLayoutOptions?,
        animation: Boolean
    ) {
        // Elevation
        (toolbarOptions?.elevation)?.let {
            // An elevation from the options is used as pixels, while the fallback of 4 is
            // converted from dp.
            ViewCompat.setElevation(appBar, it.toFloat())
        } ?: ViewCompat.setElevation(appBar, dp2px(appBar.context, 4))

        // Accumulates the pixel height of visible top chrome. A toolbar with tabs gives
        // toolbarHeight + tabLayoutHeight, and a view above the pager adds its measured height.
        var topHeight = 0f
        // Show Hide toolbar and tab layer
        when {
            toolbarOptions != null && tabLayoutOptions != null -> {
                toolbar?.isVisible = true
                collapsingToolbarLayout?.isVisible = true
                tabLayout?.isVisible = true
                topHeight += toolbarHeight + tabLayoutHeight
            }
            toolbarOptions != null -> {
                toolbar?.isVisible = true
                collapsingToolbarLayout?.isVisible = true
                tabLayout?.isVisible = false
                topHeight += toolbarHeight
            }
            tabLayoutOptions != null -> {
                toolbar?.isVisible = false

                collapsingToolbarLayout?.isVisible = false
                tabLayout?.isVisible = true
                topHeight += tabLayoutHeight
            }
            else -> {
                toolbar?.isVisible = false
                collapsingToolbarLayout?.isVisible = false
                tabLayout?.isVisible = false
            }
        }

        // Removes the view added by an earlier call, found by its fixed id, so repeated calls do
        // not stack copies. It comes out of the collapsing layout when there is one, otherwise out
        // of the app bar.
        appBar.findViewById<ViewGroup>(R.id.above_pager)?.let {
            collapsingToolbarLayout?.removeView(it) ?: appBar.removeView(it)
        }

        // The top margin of toolbarHeight places the view below the toolbar. It goes in at index 0
        // of the collapsing layout, or at index 1 of the app bar when there is no collapsing
        // layout.
        toolbarOptions?.abovePagerView?.apply {
            id = R.id.above_pager
            val layoutParams =
                CollapsingToolbarLayout.LayoutParams(
                    CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                    CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(leftMargin, toolbarHeight, rightMargin, bottomMargin) }
            this.layoutParams = layoutParams
            collapsingToolbarLayout?.addView(this, 0) ?: appBar.addView(this, 1)
            // A measure spec of 0 means UNSPECIFIED with size 0, so the view reports its full
            // wanted height, which is added to topHeight.
            measure(0, 0)
            topHeight += this.measuredHeight
        }

        // The collapsing layout must be a direct child of an AppBarLayout for this cast. It
        // scrolls away only when scrollableAbovePagerView is set; flags of 0 keep it pinned.
        collapsingToolbarLayout?.run {
            val p = layoutParams as AppBarLayout.LayoutParams
            p.scrollFlags =
                when {
                    toolbarOptions?.scrollableAbovePagerView == true ->
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    else -> 0
                }
        }

        // A hidden toolbar or tab layout is still styled, with the defaults standing in for
        // missing options.
        toolbar?.let { setOptions(it, toolbarOptions ?: defaultToolbarOptions) }
        toolbar?.let { setToolbarNavigationIcon(it, toolbarOptions ?: defaultToolbarOptions)}
        tabLayout?.let { setOptions(it, tabLayoutOptions ?: defaultTabLayoutOptions) }

        setTopPaddingHeight(topHeight.toInt(), animation)

        // Background precedence: option drawable resource, option color, default drawable
        // resource, default color. When none is set the current background is kept.
        val newBackground = toolbarOptions?.backgroundResource?.let {
            ContextCompat.getDrawable(appBar.context, it)
        } ?: toolbarOptions?.bgColor?.let {
            ColorDrawable(it)
        } ?: defaultToolbarOptions.backgroundResource?.let {
            ContextCompat.getDrawable(appBar.context, it)
        } ?: defaultToolbarOptions.bgColor?.let {
            ColorDrawable(it)
        }

        // Cross-fades from the current background to the new one over 300 ms. The previous
        // background, possibly a TransitionDrawable from an earlier call, becomes the first layer.
        newBackground?.let {
            val view: ViewGroup? = appBarLayout ?: toolbar
            view?.run {
                val background = TransitionDrawable(arrayOf(this.background, it))
                this.background = background
                background.startTransition(300)
            }
        }
    }

    /**
     * The app bar wraps its content, and the collapsing layout's minimum height is reset to 0 so
     * it can shrink. The status bar height is added as top padding only when some top chrome is
     * visible.
     */
    private fun setTopPaddingHeight(height: Int, animation: Boolean) {

        appBarLayout?.run {
            val lp = layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (getChildAt(0) is CollapsingToolbarLayout) {
                val cp = getChildAt(0) as CollapsingToolbarLayout
                cp.minimumHeight = 0
            }
            val statusBarHeight = if (height != 0) {
                AndroidTools.statusBarHeight
            } else {
                0
            }
            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)

            val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            // The 150 ms transition is skipped in right-to-left locales.
            if (animation && !isRtl) {
                val autoTransition = AutoTransition()
                autoTransition.duration = 150
                autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
                TransitionManager.beginDelayedTransition(this, autoTransition)
            }
        }
        (currentFragment as? NavigationFragment)?.toolbarHeightSet(if (height != 0) height + AndroidTools.statusBarHeight else 0)
    }

    /**
     * With a drawer, a non-root screen locks the drawer closed and shows the back icon, which
     * pops. The root unlocks it and opens the start drawer, keeping the options icon or the
     * default menu icon. A null controller counts as root. Without a drawer, the back icon and pop
     * listener apply only when no icon was given and the screen is not a root.
     */
    private fun setToolbarNavigationIcon(toolbarView: Toolbar, toolbarOptions: ToolbarOptions) {
        if (toolbarOptions.hideNavigationIcon) {
            toolbarView.navigationIcon = null
            toolbarView.setNavigationOnClickListener(null)
        } else {
            var icon = toolbarOptions.navigationIcon ?: defaultToolbarOptions.defaultMenuIcon
            var listener = toolbarOptions.navigationClickListener ?: defaultToolbarOptions.navigationClickListener

            drawerLayout?.let { drawerLayout ->
                if (fragNavController?.isRootFragment == false) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    listener = toolbarOptions.navigationClickListener ?: View.OnClickListener { popBack() }
                    icon = toolbarOptions.navigationIcon ?: defaultToolbarOptions.defaultBackIcon
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    listener = toolbarOptions.navigationClickListener ?: View.OnClickListener {
                        drawerLayout.openDrawer(
                            GravityCompat.START
                        )
                    }
                }
            } ?: run {
                if (icon == null && fragNavController?.isRootFragment == false) {
                    icon = defaultToolbarOptions.defaultBackIcon
                    listener = toolbarOptions.navigationClickListener ?: View.OnClickListener { popBack() }
                }
            }

            // To support vector icons
            val drawable =
                    icon?.let { AppCompatResources.getDrawable(toolbarView.context, it) }
                    ?.let { DrawableCompat.wrap(it) }

            // mutate to always allow tinting if needed
            drawable?.mutate()

            // only tint if it's not null, or we'll get an error
            drawable?.let { wrapped ->
                val color =
                    (
                            toolbarOptions.iconColorResource?.let {
                                ContextCompat.getColor(
                                    toolbarView.context,
                                    it
                                )
                            }
                            ?: toolbarOptions.iconColor
                            ?: defaultToolbarOptions.iconColorResource?.let {
                                ContextCompat.getColor(
                                    toolbarView.context,
                                    it
                                )
                            }
                            ?: defaultToolbarOptions.iconColor ?: Color.TRANSPARENT
                            )
                // Tint precedence: option color resource, option color, default color resource,
                // default color, then transparent.
                DrawableCompat.setTint(wrapped, color)
            }

            // The description falls back to the back string even when a menu icon is shown.
            toolbarView.setNavigationContentDescription(
                toolbarOptions.navigationIconDescription ?: R.string.back
            )
            // Any exception from setting the icon is swallowed, and the click listener is still
            // set.
            runCatching {
                toolbarView.navigationIcon = drawable
            }

            // A null listener clears any earlier one.
            toolbarView.setNavigationOnClickListener(listener)
        }
    }


    /**
     * Makes the toolbar the support action bar. The IllegalStateException raised when the window
     * decor already supplies an action bar is only logged.
     */
    private fun setOptions(toolbarView: Toolbar, toolbarOptions: ToolbarOptions) {

        try {
            activity.setSupportActionBar(toolbarView)
        } catch (e: IllegalStateException) {
            Timber.d(e)
        }

        // overFlowIconTint is used as a color resource id, and R.color.toolbarForegroundColor is
        // used when it is null.
        toolbar?.overflowIcon?.let { icon ->
            val color = toolbarOptions.overFlowIconTint ?: R.color.toolbarForegroundColor
            icon.setTint(ContextCompat.getColor(toolbarView.context, color))
        }

        // Custom View
        toolbarView.findViewById<View>(R.id.toolbar_custom_view_id)?.let {
            // Removes the custom view of an earlier call by its fixed id before the new one is
            // added.
            toolbarView.removeView(it)
        }
        toolbarOptions.customView?.run {
            id = R.id.toolbar_custom_view_id
            toolbarView.addView(this)
        }

        toolbarView.apply {
            // Logo
            val logoDrawable =
                toolbarOptions.logo?.let {
                    // logoDescription is set only when a logo resource is given; a null logo
                    // clears the logo.
                    logoDescription = toolbarOptions.logoDescription
                    AppCompatResources.getDrawable(context, it)
                }
            logo = logoDrawable

            // Logo View
            toolbarView.findViewById<View>(R.id.toolbar_logo_id)?.let {
                // Removes the previous logo view and title container so that they are rebuilt from
                // the current options.
                toolbarView.removeView(it)
            }
            toolbarView.findViewById<View>(R.id.toolbar_title_container_id)?.let {
                toolbarView.removeView(it)
            }
            // The logo view goes at index 0 and a vertical container at index 1 holding title and
            // subtitle TextViews. The container is needed because the toolbar's own title is
            // blanked whenever logoView is set.
            toolbarOptions.logoView?.run {
                id = R.id.toolbar_logo_id
                contentDescription = toolbarOptions.logoDescription
                toolbarView.addView(this, 0)

                val subToolbarView = LinearLayout(this.context).apply {
                    id = R.id.toolbar_title_container_id
                    orientation = LinearLayout.VERTICAL
                }

                // Color precedence: option color attribute, option color, default color attribute,
                // default color; when all are null, transparent is used.
                val toolbarColor: Int? =
                    toolbarOptions.colorAttr?.let { toolbarView.context.getThemeColor(it) }
                        ?: toolbarOptions.color
                        ?: defaultToolbarOptions.colorAttr?.let { toolbarView.context.getThemeColor(it) }
                        ?: defaultToolbarOptions.color

                val toolbarTextColor = toolbarColor ?: Color.TRANSPARENT
                toolbarOptions.title?.let {
                    subToolbarView.addToolbarTextView(
                        R.id.toolbar_title_id,
                        it,
                        R.style.TextAppearance_Widget_AppCompat_Toolbar_Title,
                        toolbarTextColor
                    )
                }

                toolbarOptions.subTitle?.let {
                    subToolbarView.addToolbarTextView(
                        R.id.toolbar_subtitle_id,
                        it,
                        R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle,
                        toolbarTextColor
                    )
                }
                toolbarView.addView(subToolbarView, 1)


            }


            // Title Logo View
            toolbarView.findViewById<View>(R.id.toolbar_title_logo_id)?.let {
                // Removes the previous title logo before the new one is added, centered, with
                // toolbarCenteredLogoMarginEnd as its right margin.
                toolbarView.removeView(it)
            }
            toolbarOptions.titleLogo?.run {
                id = R.id.toolbar_title_logo_id
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    this.rightMargin = toolbarCenteredLogoMarginEnd
                }
                toolbarView.addView(this)
            }

            // Title & SubTitle
            try {
                val title = toolbarOptions.title
                val subTitle = toolbarOptions.subTitle
                // The title and subtitle are blanked when a title logo or logo view shows instead,
                // so the text does not appear twice. A null title also clears it.
                this.title = if (toolbarOptions.titleLogo == null && toolbarOptions.logoView == null) title else ""
                this.subtitle = if (toolbarOptions.titleLogo == null && toolbarOptions.logoView == null) subTitle else ""
            } catch (e: IllegalStateException) {
                Timber.d(e)
            }

            // Overflow icon
            toolbarOptions.overflowIcon?.let {
                overflowIcon = ContextCompat.getDrawable(activity, it)
            }

            // Colors
            val color =
                toolbarOptions.colorAttr?.let { toolbarView.context.getThemeColor(it) } ?: toolbarOptions.color
                ?: defaultToolbarOptions.colorAttr?.let { toolbarView.context.getThemeColor(it) }
                ?: defaultToolbarOptions.color ?: Color.TRANSPARENT

            // Same precedence as the logo title color, ending in transparent, applied to the
            // toolbar's own title and subtitle.
            setTitleTextColor(color)
            setSubtitleTextColor(color)

            // Don't use the theme bkg color because we are managing it
            setBackgroundResource(android.R.color.transparent)

        }
    }

    /**
     * Adds a one-line TextView that ends in an ellipsis when too long, indented by
     * toolbarTitleMarginStart and colored explicitly after the text appearance is applied.
     */
    private fun LinearLayout.addToolbarTextView(
        id: Int,
        title: String,
        textAppearance: Int,
        color: Int
    ) {
        addView(
            TextView(context).apply {
                this.id = id
                text = title
                setLines(1)
                setEllipsize(TextUtils.TruncateAt.END)
                setPadding(toolbarTitleMarginStart, 0, 0, 0)
                setTextAppearance(textAppearance)
                setTextColor(color)
            }
        )
    }

    /**
     * Applies only the non-null options, so any field left null keeps the tab layout's earlier
     * setting.
     */
    private fun setOptions(tabs: TabLayout, tabLayoutOptions: TabLayoutOptions) {
        tabs.setBackgroundResource(android.R.color.transparent)

        tabLayoutOptions.textNormalAndSelectedColors?.also { color ->
            tabs.setTabTextColors(color.first, color.second)
        }

        tabLayoutOptions.indicatorColor?.also { indicator ->
            tabs.setSelectedTabIndicatorColor(indicator)
        }

        tabLayoutOptions.viewPager?.also { vp ->
            tabs.setupWithViewPager(vp)
        }

        tabLayoutOptions.mode?.also { mode ->
            tabs.tabMode = mode
        }

        tabLayoutOptions.allCaps?.also { allCaps ->
            val count = tabs.tabCount
            for (i in 0 until count) {
                // Walks the tab layout's internal views: the first child must be a LinearLayout of
                // tab views, each of which is a LinearLayout with its TextView at index 1. Any
                // other structure throws ClassCastException.
                val child = (tabs.getChildAt(0) as LinearLayout).getChildAt(i) as LinearLayout
                val view = child.getChildAt(1) as TextView
                view.isAllCaps = allCaps
            }
        }
    }

    private fun setInteraction(
        fab: FloatingActionButton,
        fabOptions: FABOptions?,
        animation: Boolean? = false
    ) {
        // Non-null options show the FAB, animated through show() or set directly. Null options
        // hide it in the same way.
        fabOptions?.run {
            if (animation == true) {
                fab.show()
            } else {
                fab.isVisible = true
            }
            // Defaults go first, so the screen's values override them, and fields the screen
            // leaves null keep the default.
            setOptions(fab, defaultFABOptions)
            setOptions(fab, this)
        } ?: run {
            if (animation == true) {
                fab.hide()
            } else {
                fab.isVisible = false
            }
        }

    }

    private fun setOptions(fab: FloatingActionButton, fabOptions: FABOptions) {
        fabOptions.icon?.also {
            fab.setImageResource(it)
        }

        fabOptions.color?.also {
            // The color is applied as a color filter on the icon image.
            fab.setColorFilter(it)
        }

        fabOptions.clickListener?.also {
            fab.setOnClickListener(it)
        }
    }

    private fun setInteraction(
        bottomNav: BottomNavigationView,
        bottomBarOptions: BottomBarOptions?,
        animation: Boolean? = false
    ) {
        // hidden is true when the bar is to be shown: the screen is a root or forceShow is set,
        // and forceHide is not. forceHide therefore always wins, and a non-root screen with no
        // options gets height 0.
        val isRoot = fragNavController?.isRootFragment == true
        val hidden = ((isRoot || bottomBarOptions?.forceShow == true) &&
                !(bottomBarOptions?.forceHide == true))

        var height = if (hidden) bottomBarHeight else 0

        if (hidden) {
            setOptions(bottomNav, defaultBottomBarOptions)

            bottomBarOptions?.run { setOptions(bottomNav, this) }

            bottomActionViews?.forEach {
                // Removing the pending hide animator before cancelling it means the end listener,
                // which cancel still triggers, fails its identity check and does not hide the view
                // again.
                bottomActionHideAnimators.remove(it)?.cancel()
                it.isVisible = true
                AnimationTools.createAnimator(it, 1f, 1f).start()
            }
        } else {
            bottomActionViews?.forEach {
                AnimationTools.createAnimator(it, 0f, 0f).apply {
                    // Hide the view once it has faded out
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator) {
                            // Hides only if this animator is still the registered one, so a show
                            // that ran in between keeps the view visible.
                            if (bottomActionHideAnimators[it] === animator) {
                                bottomActionHideAnimators.remove(it)
                                it.isVisible = false
                            }
                        }
                    })
                    bottomActionHideAnimators[it] = this
                    start()
                }
            }
        }
        // Height 0 collapses the bar. Nothing is resized when the bar has no layout params yet.
        bottomNav.layoutParams?.height = height

        if (animation == true) {
            val autoTransition = AutoTransition()
            autoTransition.duration = BOTTOM_BAR_ANIMATION_DURATION
            autoTransition.ordering = TransitionSet.ORDERING_TOGETHER
            TransitionManager.beginDelayedTransition(bottomNav, autoTransition)
        }
        (currentFragment as? NavigationFragment)?.bottomHeightSet(height)
    }

    private fun setOptions(bottomNav: BottomNavigationView, bottomBarOptions: BottomBarOptions) {
        bottomView?.run {

        }
    }

    /**
     * Null when there is no controller or current stack.
     */
    fun getCurrentStackSize() = fragNavController?.currentStack?.size

    fun clearDialogFragment() {
        fragNavController?.clearDialogFragment()
    }

    /**
     * -1 when no root has that item id, and null when there is no controller or no root list.
     */
    fun findFragmentPositionById(itemId: Int): Int? =
        fragNavController?.rootFragments?.indexOfFirst { it.first?.itemId == itemId }

    /**
     * Scales by densityDpi over the 160 dpi baseline. For example, 4 dp at 480 dpi gives a scale
     * of 3 and 12 px.
     */
    private fun dp2px(context: Context, dp: Int): Float {
        val scale: Float = context.getResources().getDisplayMetrics().densityDpi / 160.0f
        return dp * scale
    }

    companion object {
        /**
         * Duration in milliseconds of the bottom bar height transition.
         */
        private const val BOTTOM_BAR_ANIMATION_DURATION = 200L
        private const val TOOLBAR_ANIMATION_DURATION = 200L
    }
}
