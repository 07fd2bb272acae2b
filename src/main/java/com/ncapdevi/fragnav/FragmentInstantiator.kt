package com.ncapdevi.fragnav

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Builds a fragment of the given class, or returns null when it cannot.
 */
interface FragmentInstantiator {
    fun <T : Fragment> instantiate(clazz: KClass<T>): T?
}
