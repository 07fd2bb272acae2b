package com.calberio.core.util.views

/**
 * Keeps the receivers of nested ViewBuilder blocks apart.
 */
@DslMarker
annotation class ViewBuilderMarker
