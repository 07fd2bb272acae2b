package com.calberio.core.util.coroutines

/**
 * Keeps the receivers of nested use case builder blocks apart.
 */
@DslMarker
annotation class CoroutineUseCaseBuilderMarker
