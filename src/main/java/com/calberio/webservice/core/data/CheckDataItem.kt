/*
 * A closed set of Line and Place items sharing id and type, so a when over CheckDataItem needs no
 * else branch.
 */
package com.calberio.webservice.core.data

sealed class CheckDataItem {
    abstract val id: String
    abstract val type: String

    data class Line(
        override val id: String,
        override val type: String,
        val lName: String?,
        val toDelete: Boolean?,
        val operatorId: String?
    ) : CheckDataItem()

    /**
     * Holds current fields beside new-prefixed ones, and only hasChanged cannot be null.
     */
    data class Place(
        override val id: String,
        override val type: String,
        val name: String?,
        val lat: Double?,
        val lon: Double?,
        val extid: String?,
        val hasChanged: Boolean,
        val isDeprecated: Boolean?,
        val newtype: String?,
        val newid: String?,
        val newextid: String?,
        val newlat: Double?,
        val newlon: Double?,
        val newname: String?
    ) : CheckDataItem()

}
