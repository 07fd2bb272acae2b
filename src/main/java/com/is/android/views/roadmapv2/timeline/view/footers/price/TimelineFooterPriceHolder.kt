/*
 * Binds the fare footer of a roadmap timeline, which is an expandable box. It derives a subtitle
 * and a price tag from the fare zone and pricing, then hands them to the base holder's bindItem.
 * It also passes along an optional fare-details view and routes info-icon clicks to the injected
 * pricing-information callback. The subtitle is computed first because the tag depends on whether
 * it came out empty.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.calberio.log.Timber
import com.calberio.sdk.tools.Formats
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.domain.trip.FareAvailability
import com.`is`.android.domain.trip.FareSubscriptionCoverage
import com.`is`.android.domain.trip.Pricing
import com.`is`.android.domain.trip.PricingInformation
import com.`is`.android.domain.trip.results.JourneyFareInformation
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.footers.base.TimelineFooterBaseBoxExpandableHolder
import com.ncapdevi.fragnav.NavigationFragment

class TimelineFooterPriceHolder(
	parent: ViewGroup,
	private val onPricingInformationClickListener: (PricingInformation) -> Unit,
) : TimelineFooterBaseBoxExpandableHolder(parent) {

	fun bind(
		timelineStates: TimelineStates,
		timelineListener: RoadmapV2TimelineListener,
		farezone: String?,
		pricing: Pricing?,
		fareInformationlist: List<JourneyFareInformation>,
		sdkTagManager: SDKTagManager,
		fragment: NavigationFragment,
	) {
		val context = itemView.context
		val title = context.getString(R.string.roadmap_fare_title)

		// The first matching branch wins. A non-null farezone beats every pricing state. A zero
		// cost with subscription coverage YES is checked before availability. A null pricing falls
		// into the unavailable branch. The free branch is reached only when cost is 0 and
		// availability is neither PARTIAL, NO nor null.
		val subtitle = when {
			farezone != null -> context.getString(R.string.roadmap_fare_zone, farezone)
			pricing?.totalCost == 0 && pricing.fareSubscriptionCoverage == FareSubscriptionCoverage.YES -> context.getString(R.string.roadmap_pricing_covered_by_subscription)
			pricing?.fareAvailability == FareAvailability.PARTIAL -> itemView.context.getString(R.string.roadmap_fare_partial_price)
			pricing?.fareAvailability == FareAvailability.NO || pricing?.fareAvailability == null -> itemView.context.getString(R.string.roadmap_fare_unavailable_price)
			pricing?.totalCost == 0 -> context.getString(R.string.free)
			else -> ""
		}

		val defaultCurrency = "EUR"
		// With no farezone, a cost of 250 shows as a price only when the subtitle came out empty.
		// Any non-empty subtitle hides the tag with null, while "" is used when there is nothing
		// to show.
		val tag = when {
			farezone != null && pricing?.totalCost != null && pricing.totalCost > 0 -> getPriceWithCurrency(context.resources, pricing.currency ?: defaultCurrency, pricing.totalCost)
			subtitle != "" -> null
			pricing?.totalCost != null && pricing.totalCost > 0 -> getPriceWithCurrency(context.resources, pricing.currency ?: defaultCurrency, pricing.totalCost)
			else -> ""
		}

		// Only the presence of pricingInformation is passed to the base holder as a boolean, not
		// the object itself.
		super.bindItem(timelineStates, timelineListener, "price_expanded", title, subtitle, tag, R.drawable.ic_ticket, getPriceExpandedView(pricing?.fareInformation ?: emptyList(), farezone != null, fragment), pricing?.pricingInformation != null, sdkTagManager)

		// A click does nothing when pricing or its pricingInformation is null.
		timelineFooterItemBoxExpandable.setOnInfoIconClickListener { pricing?.pricingInformation?.let(onPricingInformationClickListener) }
	}

	/**
	 * Only "EGP" selects the EGP string, and every other code uses the euro string, including the
	 * "EUR" default used when the currency is null.
	 */
	private fun getPriceWithCurrency(resources: Resources, currency: String, totalCost: Int): String {
		return when (currency) {
			"EGP" -> resources.getString(R.string.egp_price_text, Formats.formatPrice(totalCost))
			else -> resources.getString(R.string.euro_price_text, Formats.formatPrice(totalCost))
		}
	}

	private fun getPriceExpandedView(fareInformations: List<JourneyFareInformation>, areDetailsEnabled: Boolean, fragment: NavigationFragment): View? {
		Timber.i("Getting price expanded view. Items: ${fareInformations.joinToString()}")

		// An empty fare list gives no expanded view. Otherwise the details flag comes from the
		// caller and is true only when a farezone was given.
		return if (fareInformations.isEmpty()) null else {
			val context = itemView.context
			FareDetailsLayout(areDetailsEnabled, context).apply {
				populateView(fareInformations, fragment)
			}
		}
	}
}
