/*
 * Lazily reads an optional string fragment argument under customKey, or under the property name if
 * customKey is null, and gives null when there are no arguments or no such key.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.fragment.app.Fragment
import com.calberio.sdk.tools.fragment.LazyProvider
import kotlin.reflect.KProperty

class NullableStringArgumentProvider(private val customKey: String?) : LazyProvider<Fragment, String?> {
    override fun provideDelegate(reference: Fragment, property: KProperty<*>): Lazy<String?> = lazy {
        val arguments = reference.arguments
        arguments?.get(customKey ?: property.name) as String?
    }
}
