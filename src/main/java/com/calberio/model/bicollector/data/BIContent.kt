/*
 * Pairs one non-null string key with one non-null string value.
 */
package com.calberio.model.bicollector.data

data class BIContent(
    val key: String,
    val value: String
)
