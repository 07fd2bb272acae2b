/*
 * Represents an optional value: Some wraps non-null data, None marks absence.
 */
package com.calberio.core.utilities.option

sealed class Option<out T> {
    data class Some<out T : Any>(val data: T) : Option<T>()
    object None : Option<Nothing>()
}
