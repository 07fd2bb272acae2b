/*
 * Pairs a ticket's id and label with an integer validation count.
 */
package com.calberio.model.core.data.ticket

data class ActiveTicket constructor(
    val id: Int,
    val label: String,
    val numbervalidated: Int,
)
