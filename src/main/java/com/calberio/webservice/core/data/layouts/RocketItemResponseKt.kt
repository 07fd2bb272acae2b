/*
 * Converts the deserialized layout response into the RocketItem model. Each section, and each card
 * in a card list, is mapped on its own. A missing required value, an unknown enum name, or an
 * unmatched case throws. These helpers do not recover from those failures themselves. The callers
 * that map the section list and the card list catch them, log them with Timber.w and drop that
 * entry, so one malformed entry does not fail the whole layout.
 */
package com.calberio.webservice.core.data.layouts

import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService

fun RocketItemResponse.toRocketItemModel(): RocketItem =
    RocketItem(
        sections = sections.mapNotNull {
            // A section that throws is logged and skipped, so the result can hold fewer sections
            // than the response, down to none.
            try {
                it.toRocketItemModel()
            } catch (exception: Exception) {
                Timber.w(exception)
                null
            }
        }
    )

/**
 * When several slots are set, cards beats card and card beats embeddedView. For example, a section
 * with both cards and card becomes Cards and ignores card. A section with no slot set throws, and
 * the caller catches that.
 */
fun RocketItemResponse.SectionResponse.toRocketItemModel(): RocketItem.Section =
    when {
        cards != null -> {
            RocketItem.Section.Cards(
                titleResName = titleResName,
                subtitleResName = subtitleResName,
                cards = cards.mapNotNull {
                    // A bad card is dropped rather than failing the section. An empty cards list
                    // still yields a Cards section with no cards.
                    try {
                        it.toCardModel()
                    } catch (exception: Exception) {
                        Timber.w(exception)
                        null
                    }
                }
            )
        }
        card != null -> {
            // A failing single card is not caught here, so the whole section is dropped by the
            // caller.
            RocketItem.Section.Card(
                titleResName = titleResName,
                subtitleResName = subtitleResName,
                card = card.toCardModel()
            )
        }
        embeddedView != null -> {
            RocketItem.Section.Embedded(
                titleResName = titleResName,
                subtitleResName = subtitleResName,
                embeddedView = embeddedView.toEmbeddedViewModel()
            )
        }
        else -> throw NoWhenBranchMatchedException()
    }

private fun RocketItemResponse.SectionResponse.CardResponse.toCardModel(): RocketItem.Card =
    RocketItem.Card(
        service = RocketService.valueOf(service!!),
        action = action!!.toActionModel(),
        titleResName = titleResName,
        iconResName = iconResName
    )

/**
 * A null type reaches the else branch and throws. FilterHomeCategory and WebView need their field
 * to be non-null. ScanQRCode passes its transport mode through even when it is null.
 */
private fun RocketItemResponse.SectionResponse.ActionResponse.toActionModel(): RocketItem.Card.Action =
    when (type) {
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.CarSharingFormAction -> {
            RocketItem.Card.Action.CarSharingForm
        }
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.RideHailingFormAction -> {
            RocketItem.Card.Action.RideHailingForm
        }
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.RideSharingFormAction -> {
            RocketItem.Card.Action.RideSharingForm
        }
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.FilterHomeCategory -> {
            RocketItem.Card.Action.FilterHomeCategory(category!!)
        }
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.WebView -> {
            RocketItem.Card.Action.WebView(url = webViewUrl!!)
        }
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.ScanQRCode -> {
            RocketItem.Card.Action.ScanQRCode(transportMode = qrCodeTransportMode)
        }
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Only ISMTicketingAvailableTicketFlow is mapped, to Ticketing. A null flow throws, which drops
 * the section.
 */
private fun RocketItemResponse.SectionResponse.EmbeddedViewResponse.toEmbeddedViewModel(): RocketItem.EmbeddedView =
    when (flow) {
        RocketItemResponse.SectionResponse.EmbeddedViewResponse.Flow.ISMTicketingAvailableTicketFlow -> {
            RocketItem.EmbeddedView(RocketItem.EmbeddedView.Flow.Ticketing)
        }
        else -> throw NoWhenBranchMatchedException()
    }
