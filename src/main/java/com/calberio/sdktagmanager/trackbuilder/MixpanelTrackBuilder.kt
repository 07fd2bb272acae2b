package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.tags.ISTag

@SDKTagDSL
public fun MixpanelTrackBuilder.extras(vararg extras: Pair<String, Any>?): List<ISTag<*>> {
    // Replaces any earlier extras and skips null pairs.
    this.extras = ExtrasBuilder().apply { extras.filterNotNull().forEach { extra(it) } }.build()
    return this.extras
}

@JvmName("extras")
@SDKTagDSL
public fun MixpanelTrackBuilder.extras(builder: ExtrasBuilder.() -> Unit): List<ISTag<*>> {
    // Appends to the current extras instead of replacing them.
    this.extras = extras + ExtrasBuilder().apply(builder).build()
    return this.extras
}
