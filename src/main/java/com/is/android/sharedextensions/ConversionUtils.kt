/*
 * Wraps iteration and mapping so that an Exception thrown for one element is logged as a warning
 * and the loop continues. The map variants use the mapNotNull family, so both a null result and a
 * caught exception drop that element. merge builds a new instance by reflection, and letMany runs
 * a block only when both arguments are non-null.
 */
package com.`is`.android.sharedextensions

import com.calberio.log.Timber
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor

// Iterators safe extensions

inline fun <T> Iterable<T>.safeForEachIndexed(call: (index: Int, T) -> Unit) {
    forEachIndexed { index, t ->
        try {
            // Only Exception is caught, so an Error still ends the loop.
            call(index, t)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}

inline fun <T> Iterable<T>.safeForEach(call: (T) -> Unit) {
    forEach {
        try {
            call(it)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}

inline fun <S, T : Any> Iterable<S>.safeMap(call: (S) -> T?): List<T> =
    mapNotNull {
        try {
            call(it)
        } catch (e: Exception) {
            Timber.w(e)
            // Returning null makes mapNotNull drop this element.
            null
        }
    }

inline fun <S, T : Any> Array<S>.safeMap(call: (S) -> T?): List<T> = mapNotNull {
    try {
        call(it)
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
}

inline fun <S, T : Any> List<S>.safeMapIndexed(call: (index: Int, S) -> T?): List<T> =
    mapIndexedNotNull { index, s ->
        try {
            call(index, s)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

/**
 * Builds a new T through its primary constructor, taking each value from other and using this one
 * where other's is null. For example, merging (a=1, b=2) with (a=null, b=5) gives (a=1, b=5). It
 * throws if T has no primary constructor or a parameter has no matching property.
 */
inline fun <reified T : Any> T.merge(other: T): T {
    val nameToProperty = T::class.declaredMemberProperties.associateBy { it.name }
    val primaryConstructor = T::class.primaryConstructor!!
    val args = primaryConstructor.parameters.associate { parameter ->
        val property = nameToProperty[parameter.name]!!
        parameter to (property.get(other) ?: property.get(this))
    }
    return primaryConstructor.callBy(args)
}

fun <A, B, Ret> letMany(a: A?, b: B?, block: (A, B) -> Ret): Ret? =
    if (a != null && b != null) block(a, b) else null
