/*
 * Property delegate backed by the fragment's runnable field, so the delegated property always
 * reads whatever fragment.runnable holds.
 */
package com.`is`.android.views.schedules.nextdepartures

import kotlin.reflect.KProperty

/**
 * Delegates reads and writes to the fragment's refresh runnable.
 */
internal class RunnableProperty(private val fragment: NextDeparturesFragment) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Runnable? {
        return fragment.runnable
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Runnable?) {
        // A null assignment is dropped, leaving the previous runnable in place.
        if (value != null) fragment.runnable = value
    }
}
