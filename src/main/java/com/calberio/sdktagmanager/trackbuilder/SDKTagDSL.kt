package com.calberio.sdktagmanager.trackbuilder

/**
 * Marks the tag builder DSL.
 */
@DslMarker
public annotation class SDKTagDSL
