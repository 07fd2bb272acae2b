package com.ncapdevi.fragnav.fragnavcontroller

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ncapdevi.fragnav.tabhistory.CurrentTabStrategy
import com.ncapdevi.fragnav.tabhistory.NavigationStrategy
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy
import com.ncapdevi.fragnav.tabhistory.UnlimitedTabHistoryStrategy
import kotlin.reflect.KClass

/**
 * Keeps one stack of fragments per root (tab) in the container, or a single stack when the roots
 * share one history. The fragment on top of the current stack is attached, the ones under it are
 * detached, so their views are rebuilt when they come back on top.
 */
class FragNavController(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {

    enum class TransactionType {
        PUSH,
        POP,
        REPLACE
    }

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)

        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    }

    /**
     * The roots, one per tab, with the bottom bar item that selects each of them.
     */
    var rootFragments: List<Pair<MenuItem?, Fragment>>? = null
        private set

    var transactionListener: TransactionListener? = null

    var defaultTransactionOptions: FragNavTransactionOptions? = null

    var navigationStrategy: NavigationStrategy = CurrentTabStrategy()

    /**
     * Position in a stack of the fragment that counts as the root: pops never go below it.
     */
    var baseFragmentPosition: Int = 0

    private var singleHistoryStack = false

    // Tags of the fragments of each stack, bottom first
    private val fragmentStacks = mutableListOf<MutableList<String>>()

    // Fragments added by this controller, by tag; restored ones are found in the FragmentManager
    private val fragmentsByTag = mutableMapOf<String, Fragment>()

    // Tabs in the order they were shown, the current one last
    private val tabHistory = mutableListOf<Int>()

    private var tagCount = 0

    /**
     * Index of the current root, or [NO_TAB] before [initialize].
     */
    var currentTab: Int = NO_TAB
        private set

    private var mCurrentFrag: Fragment? = null

    /**
     * With a bottom bar each of its tabs keeps its own stack, without one the roots share a
     * single stack.
     */
    fun setBottomNavigationView(bottomNavigationView: BottomNavigationView?) {
        singleHistoryStack = bottomNavigationView == null
    }

    /**
     * True: switching root empties the stack and starts it again from the new root, which comes
     * back as it was left.
     */
    fun setSingleHistoryStack(singleHistoryStack: Boolean) {
        this.singleHistoryStack = singleHistoryStack
    }

    fun setRootFragments(rootFragments: List<Pair<MenuItem?, Fragment>>) {
        this.rootFragments = rootFragments
    }

    /**
     * Shows the root at index with fragments pushed on it, the last one on top. With a saved state
     * the stacks are restored instead.
     */
    fun initialize(index: Int = 0, savedInstanceState: Bundle? = null, fragments: List<Fragment> = emptyList()) {
        val roots = requireNotNull(rootFragments) { "setRootFragments must be called before initialize" }
        fragmentStacks.clear()
        fragmentsByTag.clear()
        tabHistory.clear()
        repeat(if (singleHistoryStack) 1 else roots.size) { fragmentStacks.add(mutableListOf()) }

        if (savedInstanceState != null && restoreFromBundle(savedInstanceState)) {
            transactionListener?.onTabTransaction(currentFrag, currentTab)
            return
        }

        val ft = fragmentManager.beginTransaction()
        // Fragments left in the container by an earlier instance of the activity
        fragmentManager.fragments.filter { it.id == containerId }.forEach { ft.remove(it) }

        currentTab = index
        recordTab(index)
        val stack = fragmentStacks[stackIndexOf(index)]
        var top = addFragment(ft, roots[index].second, stack)
        fragments.forEach {
            ft.detach(top)
            top = addFragment(ft, it, stack)
        }
        ft.commit()
        mCurrentFrag = top
        transactionListener?.onTabTransaction(top, index)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_TAG_COUNT, tagCount)
        outState.putInt(EXTRA_SELECTED_TAB_INDEX, currentTab)
        outState.putInt(EXTRA_STACK_COUNT, fragmentStacks.size)
        fragmentStacks.forEachIndexed { i, stack ->
            outState.putStringArrayList(EXTRA_FRAGMENT_STACK + i, ArrayList(stack))
        }
        outState.putIntegerArrayList(EXTRA_TAB_HISTORY, ArrayList(tabHistory))
    }

    private fun restoreFromBundle(savedInstanceState: Bundle): Boolean {
        val stackCount = savedInstanceState.getInt(EXTRA_STACK_COUNT, -1)
        val tab = savedInstanceState.getInt(EXTRA_SELECTED_TAB_INDEX, NO_TAB)
        if (stackCount != fragmentStacks.size || tab == NO_TAB) return false

        for (i in 0 until stackCount) {
            val tags = savedInstanceState.getStringArrayList(EXTRA_FRAGMENT_STACK + i) ?: return false
            fragmentStacks[i].addAll(tags.filter { fragmentManager.findFragmentByTag(it) != null })
        }
        tagCount = savedInstanceState.getInt(EXTRA_TAG_COUNT, 0)
        tabHistory.addAll(savedInstanceState.getIntegerArrayList(EXTRA_TAB_HISTORY).orEmpty())
        currentTab = tab
        mCurrentFrag = currentStackTags?.lastOrNull()?.let { getFragment(it) }
        return mCurrentFrag != null
    }

    /**
     * Shows the root at index, or the top of its stack. args are added to that root's arguments.
     */
    @JvmOverloads
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions, args: Bundle? = null) {
        val roots = rootFragments ?: return
        if (index !in roots.indices) throw IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized, index : $index")

        val root = (if (singleHistoryStack && index != currentTab) null else fragmentStacks[stackIndexOf(index)].firstOrNull()?.let { getFragment(it) }) ?: roots[index].second
        args?.let {
            root.arguments?.putAll(it) ?: run { root.arguments = Bundle(it) }
        }
        if (index == currentTab) return

        val ft = createTransaction(transactionOptions, false)
        if (singleHistoryStack) {
            // A root is detached, not removed, so that it comes back with its children and state
            val stack = fragmentStacks[0]
            stack.forEach { tag -> getFragment(tag)?.let { f -> if (roots.any { it.second === f }) ft.detach(f) else ft.remove(f) } }
            stack.forEach { fragmentsByTag.remove(it) }
            stack.clear()
            val next = roots[index].second
            mCurrentFrag = next.tag?.let { tag ->
                ft.attach(next)
                fragmentsByTag[tag] = next
                stack.add(tag)
                next
            } ?: addFragment(ft, next, stack)
        } else {
            mCurrentFrag?.let { ft.detach(it) }
            val stack = fragmentStacks[index]
            val top = stack.lastOrNull()?.let { getFragment(it) }
            mCurrentFrag = if (top != null) {
                ft.attach(top)
                top
            } else {
                stack.clear()
                addFragment(ft, roots[index].second, stack)
            }
        }
        ft.commit()
        currentTab = index
        recordTab(index)
        transactionListener?.onTabTransaction(mCurrentFrag, index)
    }

    @JvmOverloads
    fun pushFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        val stack = currentStackTags ?: return
        val ft = createTransaction(transactionOptions, false)
        mCurrentFrag?.let { ft.detach(it) }
        addFragment(ft, fragment, stack)
        ft.commit()
        mCurrentFrag = fragment
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    fun <T : Fragment> pushFragment(
        fragmentClass: KClass<T>,
        args: Bundle? = null,
        transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions
    ) = pushFragment(instantiate(fragmentClass, args), transactionOptions)

    /**
     * Pushes the fragments in one transaction, the last one on top.
     */
    @JvmOverloads
    fun pushFragments(fragments: List<Fragment>, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        val stack = currentStackTags ?: return
        if (fragments.isEmpty()) return
        val ft = createTransaction(transactionOptions, false)
        var top = mCurrentFrag
        fragments.forEach {
            top?.let { previous -> ft.detach(previous) }
            top = addFragment(ft, it, stack)
        }
        ft.commit()
        mCurrentFrag = top
        transactionListener?.onFragmentTransaction(top, TransactionType.PUSH)
    }

    /**
     * Puts fragment in place of the one on top of the current stack.
     */
    @JvmOverloads
    fun replaceFragment(fragment: Fragment, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        val stack = currentStackTags ?: return
        val ft = createTransaction(transactionOptions, false)
        stack.removeLastOrNull()?.let { tag ->
            getFragment(tag)?.let { ft.remove(it) }
            fragmentsByTag.remove(tag)
        }
        addFragment(ft, fragment, stack)
        ft.commit()
        mCurrentFrag = fragment
        transactionListener?.onFragmentTransaction(fragment, TransactionType.REPLACE)
    }

    fun <T : Fragment> replaceFragment(
        fragmentClass: KClass<T>,
        args: Bundle? = null,
        transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions
    ) = replaceFragment(instantiate(fragmentClass, args), transactionOptions)

    @Throws(UnsupportedOperationException::class)
    @JvmOverloads
    fun popFragment(transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions): Boolean =
        popFragments(1, transactionOptions)

    /**
     * Pops popDepth fragments, never the root. On a root the tab history goes back to the tab
     * shown before, if the strategy keeps one.
     *
     * @return false when there was nothing to pop nor tab to go back to.
     * @throws UnsupportedOperationException on a root with [CurrentTabStrategy], or for a depth
     * under 1.
     */
    @Throws(UnsupportedOperationException::class)
    @JvmOverloads
    fun popFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions): Boolean {
        if (navigationStrategy is CurrentTabStrategy && isRootFragment) {
            throw UnsupportedOperationException("You can not popFragment the rootFragment. If you need to change this fragment, use replaceFragment(fragment)")
        } else if (popDepth < 1) {
            throw UnsupportedOperationException("popFragments parameter needs to be greater than 0")
        }
        if (tryPopFragments(popDepth, transactionOptions) > 0) return true

        val switchController = when (val strategy = navigationStrategy) {
            is UniqueTabHistoryStrategy -> strategy.fragNavSwitchController
            is UnlimitedTabHistoryStrategy -> strategy.fragNavSwitchController
            else -> null
        }
        if (switchController == null || tabHistory.size < 2) return false
        // Both leave the history: the switch records the tab it goes to again
        tabHistory.removeAt(tabHistory.lastIndex)
        val previousTab = tabHistory.removeAt(tabHistory.lastIndex)
        switchController.switchTab(previousTab, transactionOptions)
        return true
    }

    /**
     * Pops every fragment above the root of the current stack.
     */
    @JvmOverloads
    fun clearStack(transactionOptions: FragNavTransactionOptions? = defaultTransactionOptions) {
        tryPopFragments(Int.MAX_VALUE, transactionOptions)
    }

    private fun tryPopFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions?): Int {
        val stack = currentStackTags ?: return 0
        val count = minOf(popDepth, stack.size - 1 - baseFragmentPosition)
        if (count <= 0) return 0

        val ft = createTransaction(transactionOptions, true)
        repeat(count) {
            val tag = stack.removeAt(stack.lastIndex)
            getFragment(tag)?.let { ft.remove(it) }
            fragmentsByTag.remove(tag)
        }
        val top = getFragment(stack.last())
        top?.let { ft.attach(it) }
        ft.commit()
        mCurrentFrag = top
        transactionListener?.onFragmentTransaction(top, TransactionType.POP)
        return count
    }

    /**
     * Dismisses the dialogs shown over the current fragment, or over the activity.
     */
    fun clearDialogFragment() {
        (mCurrentFrag?.childFragmentManager ?: fragmentManager).fragments
            .filterIsInstance<DialogFragment>()
            .forEach { it.dismiss() }
    }

    val currentFrag: Fragment?
        get() = mCurrentFrag

    /**
     * Fragments of the current stack, bottom first. Null before [initialize].
     */
    val currentStack: List<Fragment>?
        get() = currentStackTags?.mapNotNull { getFragment(it) }

    val isRootFragment: Boolean
        get() = (currentStackTags?.size ?: 0) <= baseFragmentPosition + 1

    /**
     * Depth from the top (0) of the nearest fragment of that class in the current stack, -1 when
     * there is none.
     */
    fun findFragmentDepth(fragmentClass: Class<*>): Int {
        val stack = currentStack ?: return -1
        val index = stack.indexOfLast { it.javaClass == fragmentClass }
        return if (index == -1) -1 else stack.lastIndex - index
    }

    /**
     * The fragment at that depth from the top (0) of the current stack.
     */
    fun getFragmentAt(depth: Int): Fragment? = currentStack?.let { it.getOrNull(it.lastIndex - depth) }

    private val currentStackTags: MutableList<String>?
        get() = if (currentTab == NO_TAB) null else fragmentStacks.getOrNull(stackIndexOf(currentTab))

    private fun stackIndexOf(tab: Int) = if (singleHistoryStack) 0 else tab

    private fun recordTab(index: Int) {
        if (navigationStrategy is UniqueTabHistoryStrategy) tabHistory.remove(index)
        tabHistory.add(index)
    }

    private fun addFragment(ft: FragmentTransaction, fragment: Fragment, stack: MutableList<String>): Fragment {
        val tag = "${fragment.javaClass.name}${++tagCount}"
        ft.add(containerId, fragment, tag)
        fragmentsByTag[tag] = fragment
        stack.add(tag)
        return fragment
    }

    private fun getFragment(tag: String): Fragment? = fragmentsByTag[tag] ?: fragmentManager.findFragmentByTag(tag)

    private fun <T : Fragment> instantiate(fragmentClass: KClass<T>, args: Bundle?): Fragment =
        fragmentManager.fragmentFactory.instantiate(fragmentClass.java.classLoader!!, fragmentClass.java.name)
            .apply { arguments = args }

    private fun createTransaction(transactionOptions: FragNavTransactionOptions?, isPopping: Boolean): FragmentTransaction =
        fragmentManager.beginTransaction().apply {
            transactionOptions?.let {
                if (isPopping) {
                    setCustomAnimations(it.popEnterAnimation, it.popExitAnimation)
                } else {
                    setCustomAnimations(it.enterAnimation, it.exitAnimation, it.popEnterAnimation, it.popExitAnimation)
                }
            }
        }

    companion object {
        const val NO_TAB = -1

        private const val EXTRA_TAG_COUNT = "com.ncapdevi.fragnav.FragNavController.EXTRA_TAG_COUNT"
        private const val EXTRA_SELECTED_TAB_INDEX = "com.ncapdevi.fragnav.FragNavController.EXTRA_SELECTED_TAB_INDEX"
        private const val EXTRA_STACK_COUNT = "com.ncapdevi.fragnav.FragNavController.EXTRA_STACK_COUNT"
        private const val EXTRA_FRAGMENT_STACK = "com.ncapdevi.fragnav.FragNavController.EXTRA_FRAGMENT_STACK"
        private const val EXTRA_TAB_HISTORY = "com.ncapdevi.fragnav.FragNavController.EXTRA_TAB_HISTORY"
    }
}
