/*
 * Contract for one analytics backend behind SDKTagManager: debug setup, user properties, event
 * tracking with tags, mode mapping and custom parameters.
 */
package com.calberio.sdktagmanager

import android.content.Context

import com.calberio.sdktagmanager.tags.ISTag

interface SDKTagDelegate {
    fun initDebug(context: Context, enable: Boolean)
    fun updateUserProperties(value: Map<String, Any?>)
    fun getUserProperties(): Map<String, Any?>
    fun track(event: String, type: String?, tags: List<ISTag<*>>)
    fun getMode(mapped: String?): String?
    fun getCustomParams(withInterval: Boolean): List<ISTag<*>>
}
