package com.calberio.sdktagmanager.events

/**
 * Fixed Xiti parameter values.
 */
enum class XitiValues(val value: String) {
    FP1("fp1"),
    NOT_AVAILABLE("N/A"),
}
