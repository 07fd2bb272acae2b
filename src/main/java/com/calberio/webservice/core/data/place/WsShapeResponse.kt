/*
 * Holds one shape from the web service: its type, a list of geometry strings and optional style
 * values, mostly as raw strings.
 */
package com.calberio.webservice.core.data.place

data class WsShapeResponse(
    val type: String = "",
    val geometries: List<String> = emptyList(),
    val fillColor: String? = null,
    val fillOpacity: String? = null,
    val radius: Double? = null,
    val strokeColor: String? = null,
    val strokeOpacity: String? = null,
    val strokeWeight: String? = null,
)
