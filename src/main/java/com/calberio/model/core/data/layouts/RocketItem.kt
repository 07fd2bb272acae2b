/*
 * Describes a layout as an ordered list of sections, each with nullable title and subtitle
 * resource names and either several cards, one card or an embedded view. A card pairs a
 * RocketService with an action that is either an argument-free form singleton or carries a
 * category, a URL or an optional transport mode.
 */
package com.calberio.model.core.data.layouts

data class RocketItem(
    val sections: List<Section> = emptyList()
) {

    sealed class Section {

        abstract val titleResName: String?

        abstract val subtitleResName: String?

        data class Cards(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val cards: List<com.calberio.model.core.data.layouts.RocketItem.Card>,
        ) : Section()

        /**
         * Inside Section the simple name Card resolves to this variant, so the wrapped
         * RocketItem.Card must be written fully qualified in both Cards and Card.
         */
        data class Card(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val card: com.calberio.model.core.data.layouts.RocketItem.Card,
        ) : Section()

        data class Embedded(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val embeddedView: EmbeddedView,
        ) : Section()

    }

    data class Card(
        val action: Action,
        val service: RocketService,
        val titleResName: String?,
        val iconResName: String?,
    ) {

        sealed class Action {

            object RideHailingForm : Action()

            object RideSharingForm : Action()

            object CarSharingForm : Action()

            data class FilterHomeCategory(val category: String) : Action()

            data class WebView(val url: String) : Action()

            data class ScanQRCode(val transportMode: String?) : Action()

        }

    }

    data class EmbeddedView(
        val flow: Flow,
    ) {

        sealed class Flow {

            object Ticketing : Flow()

        }

    }

}
