/*
 * Extension helpers turn Result and nullable values into Option, then read, unwrap or transform it
 * by branching on Some versus None.
 */
package com.calberio.core.utilities.option

fun <T : Any> Result<T>.intoOption(): Option<T> =
    if (isSuccess) getOrThrow().some() else none()

fun <T : Any> Option<T>.orNull(): T? = when (this) {
    is Option.Some -> data
    Option.None -> null
}

fun <T : Any> Option<T>.isNone(): Boolean = this is Option.None

fun <T : Any> Option<T>.requireData(): T =
    when (this) {
        is Option.Some -> data
        // Throws IllegalStateException when called on None.
        Option.None -> error("no data")
    }


fun <T : Any> Option<T>.getOrElse(block: () -> T): T =
    when (this) {
        is Option.Some -> data
        Option.None -> block()
    }

fun <T : Any, Y : Any> Option<T>.map(block: (T) -> Y): Option<Y> =
    when (this) {
        is Option.Some -> Option.Some(block(data))
        Option.None -> Option.None
    }

fun <T : Any> T.some(): Option<T> =
    Option.Some(this)

fun none(): Option<Nothing> = Option.None

/**
 * A null receiver becomes None; any non-null value is wrapped in Some.
 */
fun <T : Any> T?.toOption(): Option<T> = this?.let { Option.Some(it) } ?: Option.None
