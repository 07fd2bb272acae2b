/*
 * Delegate that holds a value for a fragment's view lifetime. Each set registers it on the view
 * lifecycle, and ON_DESTROY there clears it. A read before the first set or after the view is
 * destroyed throws IllegalStateException.
 */
package com.calberio.sdk.tools.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any> : ReadWriteProperty<Fragment, T>, LifecycleObserver {
    private var _value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return _value ?: throw IllegalStateException("Trying to call an auto-cleared value outside of the view lifecycle.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Setting needs viewLifecycleOwner, so it only works while the fragment has a view;
        // removing before adding keeps one registration.
        thisRef.viewLifecycleOwner.lifecycle.removeObserver(this)

        _value = value
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        _value = null
    }
}

/**
 * A property delegate whose value is cleared when the fragment's view is destroyed.
 */
fun <T : Any> Fragment.autoClearedValue() = AutoClearedValue<T>()
