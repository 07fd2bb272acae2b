/*
 * Describes the layout JSON as Gson reads it. A layout is a list of sections. Each section has
 * title and subtitle resource names and one content slot: a list of cards, a single card, or an
 * embedded view. Each card pairs a service name with an action. Every field is nullable with a
 * default, so a key missing from the JSON leaves null here, and the mapper decides whether that is
 * acceptable.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

data class RocketItemResponse(

    @SerializedName("sections")
    val sections: List<SectionResponse> = emptyList()
) {

    /**
     * The mapper picks the section kind from which slot is set. It checks cards first, then card,
     * then embeddedView.
     */
    data class SectionResponse(

        @SerializedName("title")
        val titleResName: String? = null,

        @SerializedName("subtitle")
        val subtitleResName: String? = null,

        @SerializedName("card")
        val card: CardResponse? = null,

        @SerializedName("cards")
        val cards: List<CardResponse>? = null,

        @SerializedName("embeddedView")
        val embeddedView: EmbeddedViewResponse? = null
    ) {

        /**
         * The mapper requires both service and action. Title and icon are optional resource names.
         */
        data class CardResponse(

            @SerializedName("action")
            val action: ActionResponse? = null,

            @SerializedName("service")
            val service: String? = null,

            @SerializedName("title")
            val titleResName: String? = null,

            @SerializedName("icon")
            val iconResName: String? = null
        )

        data class EmbeddedViewResponse(

            @SerializedName("flow")
            val flow: Flow? = null
        ) {

            /**
             * Gson matches these constants by name against the JSON string. An unrecognised value
             * leaves flow null, which the mapper rejects.
             */
            enum class Flow {
                ISMTicketingAvailableTicketFlow,
            }
        }

        /**
         * Which extra field matters depends on type: category for FilterHomeCategory, webViewUrl
         * for WebView, and qrCodeTransportMode for ScanQRCode.
         */
        data class ActionResponse(

            @SerializedName("type")
            val type: ActionType? = null,

            @SerializedName("category")
            val category: String? = null,

            @SerializedName("qrCodeTransportMode")
            val qrCodeTransportMode: String? = null,

            @SerializedName("webViewUrl")
            val webViewUrl: String? = null
        ) {

            /**
             * Gson matches these by constant name. An unknown type string leaves type null, and
             * the mapper then drops the card.
             */
            enum class ActionType {
                CarSharingFormAction,
                RideHailingFormAction,
                RideSharingFormAction,
                FilterHomeCategory,
                WebView,
                ScanQRCode
            }
        }
    }
}
