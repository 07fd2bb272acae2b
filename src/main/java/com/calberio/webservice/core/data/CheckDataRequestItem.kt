/*
 * Request-side counterpart of CheckDataItem, where Line and Place carry only identifying and
 * descriptive fields and none of the change or deletion flags.
 */
package com.calberio.webservice.core.data

sealed class CheckDataRequestItem {
    abstract val id: String
    abstract val type: String

    data class Line(
        override val id: String,
        override val type: String,
        val lName: String?,
        val operatorId: String?,
    ) : CheckDataRequestItem()

    data class Place(
        override val id: String,
        override val type: String,
        val name: String?,
        val lat: Double?,
        val lon: Double?
    ) : CheckDataRequestItem()
}
