/*
 * TrackBuilder.addExtraParam sends each constant as its value text.
 */
package com.calberio.sdktagmanager.events

/**
 * Xiti level-2 values.
 */
enum class XitiLevels(val value: String) {
    ADD_FAVORITE("add_favorite"),
    FAVICO("favico"),
    REMOVE_FAVORITE("remove_favorite"),
}
