/*
 * Helpers for a Result that is either a Success holding data or an Error holding an exception.
 * map, safeMap and flatMap pass an Error through as it is and run their block only on Success. The
 * getters, branch and mapBoth turn both cases into one value, a null, a thrown exception or a
 * callback.
 */
package com.calberio.sdk.result

/**
 * Runs the block only for an Error and returns the same receiver, so further calls can be chained
 * after it.
 */
inline fun <T> Result<T>.ifError(block: (Result.Error) -> Unit): Result<T> {
  if (this is Result.Error) {
    block(this)
  }
  return this
}

inline fun <T> Result<T>.getOrElse(block: (Result.Error) -> T): T =
  when (this) {
    is Result.Error -> block(this)
    is Result.Success -> data
  }

fun <T> Result<T>.getOrNull(): T? =
  when (this) {
    is Result.Error -> null
    is Result.Success -> data
  }

fun <T> Result<T>.getOrThrow(): T =
  when (this) {
    is Result.Error -> throw exception
    is Result.Success -> data
  }

fun <T> Result<T>.getErrorOrNull(): Throwable? = (this as? Result.Error)?.exception

inline fun <T, Y> Result<T>.map(block: (T) -> Y): Result<Y> =
  when (this) {
    is Result.Error -> this
    is Result.Success -> Result.Success(block(data))
  }

/**
 * Unlike map, an Exception thrown by the block becomes an Error instead of escaping; other
 * Throwables still propagate.
 */
inline fun <T, Y> Result<T>.safeMap(block: (T) -> Y): Result<Y> =
  when (this) {
    is Result.Error -> this
    is Result.Success -> {
      try {
        Result.Success(block(data))
      } catch (exception: Exception) {
        Result.Error(exception)
      }
    }
  }

inline fun <T, Y> Result<T>.flatMap(block: (T) -> Result<Y>): Result<Y> =
  when (this) {
    is Result.Error -> this
    is Result.Success -> block(data)
  }

inline fun <T> Result<T>.branch(success: (T) -> Unit, error: (Result.Error) -> Unit) =
  when (this) {
    is Result.Success -> success(data)
    is Result.Error -> error(this)
  }

inline fun <T, Y> Result<T>.mapBoth(ifSuccess: (T) -> Y, ifError: (Result.Error) -> Y): Y =
  when (this) {
    is Result.Error -> ifError(this)
    is Result.Success -> ifSuccess(data)
  }
