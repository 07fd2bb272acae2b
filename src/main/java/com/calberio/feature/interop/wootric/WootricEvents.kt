package com.calberio.feature.interop.wootric

/**
 * The moments a satisfaction survey may be shown.
 */
enum class WootricEvents {
    SEE_ROADMAP,
    SETTINGS,
}
