/*
 * Groups a tag string with its ordered list of key-value content entries.
 */
package com.calberio.model.bicollector.data

data class BITag(
    val tag: String,

    val events: List<BIContent>
)
