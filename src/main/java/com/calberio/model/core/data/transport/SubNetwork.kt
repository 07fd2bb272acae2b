/*
 * A named part of a network that a Line may belong to; its id can be null.
 */
package com.calberio.model.core.data.transport

data class SubNetwork(
    val id: String?,
    val name: String,
)
