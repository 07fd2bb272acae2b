/*
 * Gson model of a line with its sub-network and its codes in other referentials, plus toLine,
 * which builds the domain Line. toLine needs id, sName, color and a mode that
 * Modes.fromEnumNullable recognizes, and also the sub-network's name when a sub-network is
 * present; if any of these is missing, it throws NullPointerException. Codes lacking a type or a
 * value are dropped, a missing hasTwitter becomes false, and the two mode lists are passed on as
 * they are.
 */
package com.calberio.webservice.core.data

import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.SubNetwork
import com.google.gson.annotations.SerializedName

/**
 * A line as the server describes it. Colours are hex strings without '#'; mode must name a Modes
 * constant.
 */
data class LineResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("sName") val sName: String? = null,
    @SerializedName("lName") val lName: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("mode") val mode: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("imageName") val imageName: String? = null,
    @SerializedName("imageTimestamp") val imageTimestamp: String? = null,
    @SerializedName("hasTwitter") val hasTwitter: Boolean? = null,
    @SerializedName("subNetwork") val subNetwork: SubNetworkResponse? = null,
    @SerializedName("codes") val codes: List<CodeResponse> = emptyList(),
    @SerializedName("favoriteModes") val favoriteModes: List<String> = emptyList(),
    @SerializedName("scheduleSearchModes") val scheduleSearchModes: List<String> = emptyList()
) {
    /**
     * Gson fills this from the nested subNetwork object, and toLine turns it into a SubNetwork,
     * passing the id on even when it is null.
     */
    data class SubNetworkResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null
    )

    /**
     * The line's code in another referential, named by type.
     */
    data class CodeResponse(
        @SerializedName("type") val type: String? = null,
        @SerializedName("value") val value: String? = null
    )
}

/**
 * Throws NullPointerException when a required field is missing.
 */
fun LineResponse.toLine() = Line(
    operatorId = operatorId,
    id = id!!,
    sName = sName!!,
    lName = lName,
    imageTimestamp = imageTimestamp,
    imageName = imageName,
    mode = Modes.fromEnumNullable(mode)!!,
    subNetwork = subNetwork?.let { SubNetwork(it.id, it.name!!) },
    color = color!!,
    textColor = textColor,
    scheduleSearchModes = scheduleSearchModes,
    favoriteModes = favoriteModes,
    codes = codes.mapNotNull { code -> code.type?.let { type -> code.value?.let { Code(type, it) } } },
    hasTwitter = hasTwitter ?: false,
)
