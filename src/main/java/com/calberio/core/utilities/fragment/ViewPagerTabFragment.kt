/*
 * Base fragment that inflates a layout holding an RtlViewPager, binds an adapter from the subclass
 * and builds the tab options that fragnav reads through hasTabLayout. onCreate creates the
 * adapter. onCreateView then inflates the layout, finds the view with id pager and calls init,
 * which attaches the adapter and computes the tab options. A custom layout from setLayout must
 * also contain a view with id pager.
 */
package com.calberio.core.utilities.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.TabLayoutOptions

/**
 * This Fragment holds a [ViewPager].
 */
abstract class ViewPagerTabFragment : NavigationFragment() {

    companion object {
        /**
         * Page count above which tabs scroll, used when the adapter sets no mode: 5 pages give
         * MODE_SCROLLABLE and 4 give MODE_FIXED.
         */
        private const val MAX_PAGES_BEFORE_SCROLL = 4
    }

    private var layoutRes: Int? = null
    protected var hasSlided = false
    protected var pagerAdapter: ViewPagerTabFragment.NavigationAdapter? = null
    lateinit var pager: RtlViewPager
        protected set
    private var tabsBuilder: TabLayoutOptions.Builder? = null

    /**
     * Only the current page's fragment is resumed, and restoreState discards any saved pager
     * state.
     */
    abstract class NavigationAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * if needed, override it to change behavior of the tab layout.
         * This value should be in [TabLayout.MODE_FIXED], [TabLayout.MODE_SCROLLABLE]
         */
        open val mode: Int? = null

        abstract override fun getItem(position: Int): Fragment

        abstract override fun getCount(): Int
        abstract override fun getPageTitle(position: Int): CharSequence?
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
    }

    override fun hasTabLayout(): TabLayoutOptions? {
        // Before the pager is inflated, the built options are returned as they are. Once it
        // exists, a missing adapter or fewer than two pages returns null, so no tabs are shown.
        if (this::pager.isInitialized) {
            if ((pager.adapter?.count ?: 0) < 2) {
                return null
            }
        }
        return tabsBuilder?.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pagerAdapter = buildAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Falls back to the default layout when setLayout was not called.
        if (layoutRes == null) layoutRes = R.layout.core_viewpager_tab_fragment
        val view = inflater.inflate(layoutRes!!, container, false)
        pager = view.findViewById(R.id.pager)
        init()
        return view
    }

    protected fun init() {
        // Also reset whenever a subclass calls init again.
        hasSlided = false
        pager.adapter = pagerAdapter
        setUpTabIcons()
        // Runs after the adapter is attached because the options are linked to the pager through
        // setViewPager.
        setSlidingTabLayout()
    }

    protected abstract fun buildAdapter(): NavigationAdapter

    /**
     * Override this method to give the tab a custom layout.
     */
    open fun setUpTabIcons() {}

    /**
     * Override this method to give the tabs a custom style with [TabLayoutOptions.Builder]
     */
    open fun provideTabLayoutOptions(): TabLayoutOptions.Builder? {
        return TabLayoutOptions.Builder().setAllCaps(false)
    }

    private fun setSlidingTabLayout() {
        tabsBuilder = provideTabLayoutOptions()?.apply {

            /**
             * MODE_FIXED is set by default when the count is 4 or less
             */
            if (pagerAdapter != null && pagerAdapter?.count == 1) {
                setEnabled(false)
            } else {
                if (pagerAdapter?.mode != null) {
                    pagerAdapter?.mode?.let { setMode(it) }
                } else {
                    if ((pagerAdapter?.count ?: 0) > MAX_PAGES_BEFORE_SCROLL) {
                        setMode(TabLayout.MODE_SCROLLABLE)
                    } else {
                        setMode(TabLayout.MODE_FIXED)
                    }
                }
                setViewPager(pager)
            }
        }
    }

    /**
     * Only read in onCreateView, so call this before the view is created.
     */
    fun setLayout(@LayoutRes layoutRes: Int) {
        this.layoutRes = layoutRes
    }
}
