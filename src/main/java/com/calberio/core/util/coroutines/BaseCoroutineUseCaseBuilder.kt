package com.calberio.core.util.coroutines

/**
 * Common type of the coroutine use case builders.
 */
interface BaseCoroutineUseCaseBuilder
