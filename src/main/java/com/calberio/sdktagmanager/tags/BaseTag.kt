package com.calberio.sdktagmanager.tags

/**
 * A tag with a plain value; the typed tags extend it, so they can share a list with it.
 */
public open class BaseTag(key: String, value: Any?) : ISTag<Any?>(key, value)
