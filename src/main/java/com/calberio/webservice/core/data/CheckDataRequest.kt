/*
 * Request body of places and lines, each defaulting to an empty list.
 */
package com.calberio.webservice.core.data

data class CheckDataRequest(
    var places: List<CheckDataRequestItem.Place> = emptyList(),
    var lines: List<CheckDataRequestItem.Line> = emptyList()
)
