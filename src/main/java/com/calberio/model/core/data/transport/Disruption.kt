package com.calberio.model.core.data.transport

/**
 * A disruption and the lines it affects. Dates stay as the server sends them.
 */
data class Disruption(
    val category: String?,
    val criticity: String?,
    val id: String,
    val operatorId: String,
    val title: String,
    val issued: String,
    val updateDate: String?,
    val startValidity: String,
    val lines: List<Line>,
    val url: String?,
    val messages: List<String?>,
)
