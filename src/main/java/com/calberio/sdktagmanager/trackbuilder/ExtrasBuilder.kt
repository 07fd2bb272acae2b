package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.BooleanTag
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.tags.IntegerTag

/**
 * Collects key-value pairs as tags, in the order they are added.
 */
public class ExtrasBuilder {
    private val extras = mutableListOf<ISTag<*>>()

    /**
     * Booleans and integers keep their type; any other value is sent as its text, and a null value
     * as a null text.
     */
    public fun extra(extra: Pair<String, Any?>) {
        val (key, value) = extra
        extras += when (value) {
            is Boolean -> BooleanTag(key, value)
            is Int -> IntegerTag(key, value)
            else -> BaseTag(key, value?.toString())
        }
    }

    public fun build(): List<ISTag<*>> = extras.toList()
}
