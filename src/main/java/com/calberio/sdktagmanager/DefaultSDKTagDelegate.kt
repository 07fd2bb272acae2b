/*
 * A delegate that tracks nothing. Each method returns immediately, or returns an empty map, an
 * empty list or null, so it can stand in where no analytics backend is wanted.
 */
package com.calberio.sdktagmanager

import android.content.Context

import com.calberio.sdktagmanager.tags.ISTag

class DefaultSDKTagDelegate : SDKTagDelegate {
    override fun initDebug(context: Context, enable: Boolean) {
        return
    }

    override fun updateUserProperties(value: Map<String, Any?>) {
        return
    }

    override fun getUserProperties(): Map<String, Any?> {
        return mapOf()
    }

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        return
    }

    override fun getMode(mapped: String?): String? {
        return null
    }

    override fun getCustomParams(withInterval: Boolean): List<ISTag<*>> = listOf()
}
