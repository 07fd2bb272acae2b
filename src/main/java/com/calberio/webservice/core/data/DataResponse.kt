package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

/**
 * One checked item as the server returns it: a line (type LINE) or a place. The sent values come
 * back next to the new* values that replace them.
 */
data class DataResponse(
    @SerializedName(value = "id")
    val id: String? = null,
    @SerializedName(value = "type")
    val type: String? = null,
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "lName")
    val lName: String? = null,
    @SerializedName(value = "operatorId")
    val operatorId: String? = null,
    @SerializedName(value = "toDelete")
    val toDelete: Boolean? = null,
    @SerializedName(value = "lat")
    val lat: Double? = null,
    @SerializedName(value = "lon")
    val lon: Double? = null,
    @SerializedName(value = "extid")
    val extid: String? = null,
    @SerializedName(value = "hasChanged")
    val hasChanged: Boolean? = null,
    @SerializedName(value = "isDeprecated")
    val isDeprecated: Boolean? = null,
    @SerializedName(value = "newtype")
    val newtype: String? = null,
    @SerializedName(value = "newid")
    val newid: String? = null,
    @SerializedName(value = "newextid")
    val newextid: String? = null,
    @SerializedName(value = "newlat")
    val newlat: Double? = null,
    @SerializedName(value = "newlon")
    val newlon: Double? = null,
    @SerializedName(value = "newname")
    val newname: String? = null
)

/**
 * Throws NullPointerException when id or type is null. A missing hasChanged counts as false.
 */
fun DataResponse.toCheckDataItem(): CheckDataItem = when (type) {
    CheckDataType.LINE.name -> CheckDataItem.Line(
        id = id!!,
        type = type,
        lName = lName,
        toDelete = toDelete,
        operatorId = operatorId
    )
    else -> CheckDataItem.Place(
        id = id!!,
        type = type!!,
        name = name,
        lat = lat,
        lon = lon,
        extid = extid,
        hasChanged = hasChanged ?: false,
        isDeprecated = isDeprecated,
        newtype = newtype,
        newid = newid,
        newextid = newextid,
        newlat = newlat,
        newlon = newlon,
        newname = newname
    )
}
