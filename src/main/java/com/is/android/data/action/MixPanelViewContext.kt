package com.`is`.android.data.action

/**
 * The screen an action was started from, sent with its analytics event.
 */
enum class MixPanelViewContext {
    AROUND,
    AROUND_DETAIL,
    BOOK_DETAIL,
    FORM_DETAIL,
    ROAD_MAP
}
