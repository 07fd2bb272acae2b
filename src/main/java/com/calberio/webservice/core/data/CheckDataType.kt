package com.calberio.webservice.core.data

/**
 * The type names sent and received by CheckData for lines and stop areas; places keep their own
 * type name.
 */
enum class CheckDataType {
    LINE,
    STOPAREA
}
