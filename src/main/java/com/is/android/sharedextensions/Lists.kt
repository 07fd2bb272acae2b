package com.`is`.android.sharedextensions

/**
 * Copy of the list where the items matching predicate are replaced by item. Nothing is added when
 * none matches.
 */
fun <T> List<T>.replace(item: T, predicate: (T) -> Boolean): List<T> = map { if (predicate(it)) item else it }
