package com.calberio.sdktagmanager.tags

/**
 * A tag grouping other tags under one key.
 */
public class RecursiveTag(key: String, value: List<ISTag<*>>) : ISTag<List<ISTag<*>>>(key, value)
