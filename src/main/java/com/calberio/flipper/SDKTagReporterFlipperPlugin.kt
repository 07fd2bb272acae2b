package com.calberio.flipper

import com.calberio.sdktagmanager.tags.ISTag
import com.facebook.flipper.core.FlipperObject
import com.facebook.flipper.plugins.common.BufferingFlipperPlugin

/**
 * Shows in Flipper each tracking hit sent: the backend, the event, its type and its tags. Hits sent
 * while no desktop is connected are kept until one connects.
 */
class SDKTagReporterFlipperPlugin : BufferingFlipperPlugin() {

    override fun getId(): String = ID

    fun report(backend: String, event: String?, type: String?, tags: List<ISTag<*>>) {
        val tagsObject = FlipperObject.Builder().apply {
            tags.forEach { put(it.key, it.value?.toString()) }
        }.build()
        send(
            "newTag",
            FlipperObject.Builder()
                .put("id", System.nanoTime().toString())
                .put("time", System.currentTimeMillis())
                .put("backend", backend)
                .put("event", event)
                .put("type", type)
                .put("tags", tagsObject)
                .build()
        )
    }

    companion object {
        const val ID = "SDKTagReporter"
    }
}
