package com.calberio.model.core.data.transport

/** An external code of a line, such as its code in another referential. */
data class Code(
    val type: String,
    val value: String,
)
