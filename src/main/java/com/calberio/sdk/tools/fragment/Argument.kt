/*
 * Property delegates that read a value from a Bundle lazily, on first access, under the property's
 * name or a custom key, and cast it to T. When there is no Bundle at all, a nullable T yields null
 * and a non-null T throws IllegalStateException.
 */
package com.calberio.sdk.tools.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

inline fun <reified T> argument(customKey: String? = null) = object : LazyProvider<Fragment, T> {
    override fun provideDelegate(reference: Fragment, property: KProperty<*>): Lazy<T> {
        return lazy {
            val arguments = reference.arguments

            if (arguments == null) {
                if (typeOf<T>().isMarkedNullable) {
                    null
                } else {
                    throw IllegalStateException("No arguments given to the fragment")
                }
            } else {
                // For example, `val userId: String by argument()` reads the key "userId" unless
                // customKey is given.
                arguments.get(customKey ?: property.name)
            } as T
        }
    }
}

/**
 * Same lookup for any owner type: the Bundle is taken from the lambda applied to the owner, and
 * the error message still names the fragment.
 */
inline fun <R, reified T> argument(customKey: String?, noinline arguments: R.() -> Bundle?) = object : LazyProvider<R, T> {
    override fun provideDelegate(reference: R, property: KProperty<*>): Lazy<T> {
        return lazy {
            val arguments = arguments.invoke(reference)

            if (arguments == null) {
                if (typeOf<T>().isMarkedNullable) {
                    null
                } else {
                    throw IllegalStateException("No arguments given to the fragment")
                }
            } else {
                arguments.get(customKey ?: property.name)
            } as T
        }
    }
}
