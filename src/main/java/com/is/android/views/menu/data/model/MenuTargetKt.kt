/*
 * Fills a Xiti track builder's three chapters from a menu target's event tags.
 */
@file:JvmName("MenuTargetKt")

package com.`is`.android.views.menu.data.model

import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

fun MenuTarget.guessXitiTags(xiti: XitiTrackBuilder) {
    // Runs only if some tag key contains "chapter"; then any chapter whose key is absent is set to
    // null.
    eventChapters.takeIf {
        it.any { tag -> tag.key.contains("chapter") }
    }?.apply {
        xiti.chapter1 = find { it.key == XitiChapters.CHAPTER_1.value }?.value?.toString()
        xiti.chapter2 = find { it.key == XitiChapters.CHAPTER_2.value }?.value?.toString()
        xiti.chapter3 = find { it.key == XitiChapters.CHAPTER_3.value }?.value?.toString()
    }
}
