package com.calberio.sdktagmanager.events

/**
 * Event names of the tags stored for BI.
 */
enum class BIEvents(val value: String) {
    VIEW_JOURNEY("view_journey"),
    VIEW_PLACE("view_place"),
}
