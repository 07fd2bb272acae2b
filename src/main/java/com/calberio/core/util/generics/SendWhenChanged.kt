package com.calberio.core.util.generics

/**
 * Calls block with newValue only when it differs from lastValue.
 */
fun <T> sendWhenChanged(newValue: T, lastValue: T, block: (T) -> Unit) {
    if (newValue != lastValue) {
        block(newValue)
    }
}
