package com.ncapdevi.fragnav.tools

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

/**
 * Puts child fragments in their containers in one transaction, committed by [build]. A container
 * that already holds a fragment of the same class keeps it.
 */
class NestedFragmentBuilder(
    private val fragmentManager: FragmentManager,
    private val commitNow: Boolean
) {
    private val transaction = fragmentManager.beginTransaction()

    /**
     * @return the fragment that the container holds once built.
     */
    fun fragment(fragment: Fragment, @IdRes containerId: Int): Fragment {
        val existing = fragmentManager.findFragmentById(containerId)
        if (existing != null && existing.javaClass == fragment.javaClass) return existing
        transaction.replace(containerId, fragment)
        return fragment
    }

    fun fragment(fragmentClass: KClass<out Fragment>, @IdRes containerId: Int): Fragment {
        val existing = fragmentManager.findFragmentById(containerId)
        if (existing != null && existing.javaClass == fragmentClass.java) return existing
        val fragment = fragmentManager.fragmentFactory.instantiate(fragmentClass.java.classLoader!!, fragmentClass.java.name)
        transaction.replace(containerId, fragment)
        return fragment
    }

    fun build() {
        if (commitNow) transaction.commitNow() else transaction.commit()
    }
}
