/*
 * Lazily reads a required string fragment argument, keyed by customKey or else by the property
 * name, on the first access.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.fragment.app.Fragment
import com.calberio.sdk.tools.fragment.LazyProvider
import kotlin.reflect.KProperty

class StringArgumentProvider(private val customKey: String?) : LazyProvider<Fragment, String> {
    override fun provideDelegate(reference: Fragment, property: KProperty<*>): Lazy<String> = lazy {
        val arguments = reference.arguments ?: throw IllegalStateException("No arguments given to the fragment")
        // A missing key gives null, which fails this non-null cast, and so does a value that is
        // not a String.
        arguments.get(customKey ?: property.name) as String
    }
}
