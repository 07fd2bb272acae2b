package com.calberio.core.feature.deeplink

/** The screens a deep link can open; [path] is the link's path. */
enum class DeepLinkTarget(val path: String) {
    JOURNEY_SETTINGS("journeysettings"),
}
