package com.calberio.webservice.core.data.route.transitpass

import com.google.gson.annotations.SerializedName
import com.calberio.log.Timber
import com.calberio.model.route.transitpass.TransitPass
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.model.route.transitpass.TransitPasses

/**
 * The transit passes of the network, as two trees: public transport and mobility providers.
 */
data class TransitPassListResponse(
    @SerializedName("publicTransit") val publicTransit: TransitPassSetResponse? = null,
    @SerializedName("msp") val msp: TransitPassSetResponse? = null
) {
    /**
     * A set holds its own passes in items and further sets in categories.
     */
    data class TransitPassSetResponse(
        @SerializedName("name") val name: String? = null,
        @SerializedName("informationLink") val informationLink: String? = null,
        @SerializedName("level") val level: Int? = null,
        @SerializedName("display") val display: Boolean? = null,
        @SerializedName("categories") val categories: List<TransitPassSetResponse> = emptyList(),
        @SerializedName("items") val items: List<TransitPassResponse> = emptyList()
    )

    data class TransitPassResponse(
        @SerializedName("id") val id: String? = null,
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("informationLink") val informationLink: String? = null,
        @SerializedName("operatorId") val operatorId: String? = null,
        @SerializedName("mode") val mode: String? = null
    )
}

/**
 * A tree that fails to convert becomes null without affecting the other one.
 */
fun TransitPassListResponse.toTransitPasses() = TransitPasses(
    publicTransit = publicTransit?.toTransitPassSetOrNull(),
    msp = msp?.toTransitPassSetOrNull()
)

private fun TransitPassListResponse.TransitPassSetResponse.toTransitPassSetOrNull(): TransitPassSet? = try {
    toTransitPassSet()
} catch (e: Exception) {
    Timber.w(e)
    null
}

/**
 * A set needs a name; a sub-set or pass that fails to convert is logged and left out. A missing
 * level counts as 0, a missing display flag as false.
 */
private fun TransitPassListResponse.TransitPassSetResponse.toTransitPassSet(): TransitPassSet = TransitPassSet(
    name = name!!,
    informationLink = informationLink,
    level = level ?: 0,
    display = display ?: false,
    categories = categories.mapNotNull { it.toTransitPassSetOrNull() },
    items = items.mapNotNull {
        try {
            it.toTransitPass()
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }
)

/**
 * Throws NullPointerException when id is null; a missing enabled flag counts as false.
 */
private fun TransitPassListResponse.TransitPassResponse.toTransitPass() = TransitPass(
    id = id!!,
    enabled = enabled ?: false,
    name = name,
    informationLink = informationLink,
    operatorId = operatorId,
    mode = mode
)
