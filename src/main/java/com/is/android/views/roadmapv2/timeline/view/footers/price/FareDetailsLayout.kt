/*
 * Builds a vertical list of ticket rows showing the fares of a journey. The fixed header and info
 * views are inflated once at construction. Each call to populateView then rebuilds the rows from a
 * list of JourneyFareInformation. Each row shows the ticket name, a price or a covered-by-pass
 * icon, an optional start-to-end line, and up to two action buttons whose clicks go through the
 * given NavigationFragment. The areDetailsEnabled flag only decides whether the extra detail texts
 * and the info link are shown.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.toFeaturesActions
import com.calberio.sdk.tools.Formats
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.data.action.MixPanelViewContext
import com.`is`.android.data.action.onClickEventFromType
import com.`is`.android.domain.trip.results.JourneyFareInformation
import com.ncapdevi.fragnav.NavigationFragment

import java.text.NumberFormat
import java.util.Locale

/**
 * Because areDetailsEnabled comes before context, Kotlin callers that leave it out must pass
 * context by name.
 */
class FareDetailsLayout @JvmOverloads constructor(
  private val areDetailsEnabled: Boolean = true,
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Set in initLayout during init, before populateView can run; it holds exactly one inflated row
   * per fare from the last populateView call.
   */
  private lateinit var ticketsContainer: LinearLayout

  init {
    initLayout()
  }

  private fun initLayout() {
    inflate(context, R.layout.roadmap_v2_timeline_footer_item_fare_details_internal, this)
    orientation = VERTICAL
    ticketsContainer = findViewById(R.id.tickets_container)
    val ticketsDetail = findViewById<TextView>(R.id.tv_tickets_detail_title)
    // The detail title, the prices info, the bottom info and the info link all share the
    // areDetailsEnabled flag.
    ticketsDetail.setVisibilityTo(areDetailsEnabled)

    val ticketsPricesInfo = findViewById<TextView>(R.id.tv_tickets_prices_info)
    ticketsPricesInfo.setVisibilityTo(areDetailsEnabled)

    val ticketsBottomInfo = findViewById<TextView>(R.id.tv_tickets_bottom_info)
    ticketsBottomInfo.setVisibilityTo(areDetailsEnabled)

    val ticketsInfoLink = findViewById<View>(R.id.tickets_info_link)
    ticketsInfoLink.setVisibilityTo(areDetailsEnabled)
    ticketsInfoLink.setOnClickListener { }
  }

  /**
   * Clears the old rows first, so repeated calls replace rows rather than stacking them; a null or
   * empty list leaves the container empty. For example, a list of three fares gives three rows in
   * list order.
   */
  fun populateView(fareInformations: List<JourneyFareInformation>?, fragment: NavigationFragment) {
    ticketsContainer.removeAllViews()
    fareInformations?.let {
      if (it.isNotEmpty()) {
        val inflater = LayoutInflater.from(context)
        fareInformations.forEach { fareInformation ->
          val ticketView = inflater.inflate(R.layout.roadmap_v2_timeline_footer_item_fare_details_ticket_view, ticketsContainer, false)
          populateTicketView(ticketView, fareInformation, fragment)
          ticketsContainer.addView(ticketView)
        }
      }
    }
  }

  private fun populateTicketView(ticketView: View, fareInformation: JourneyFareInformation, fragment: NavigationFragment) {
    val ticketName = ticketView.findViewById<TextView>(R.id.ticket_name)
    val ticketPrice = ticketView.findViewById<TextView>(R.id.ticket_price)
    val ticketInfo = ticketView.findViewById<TextView>(R.id.ticket_info)
    val ticketCovered = ticketView.findViewById<ImageView>(R.id.ticket_covered)
    val primaryButton = ticketView.findViewById<MaterialButton>(R.id.ticket_primary_action)
    val secondaryButton = ticketView.findViewById<MaterialButton>(R.id.ticket_secondary_action)
    val buttonWrapper = ticketView.findViewById<ConstraintLayout>(R.id.button_wrapper)

    fareInformation.ticket.let { ticket ->

      ticketName.text = ticket.name

      NumberFormat.getCurrencyInstance(Locale.getDefault())
      // Unavailability is checked first, so an unavailable ticket with cost 0 shows the
      // unavailable text, not the free text.
      ticketPrice.text = when {
        fareInformation.isUnavailable -> ticketView.context.getString(R.string.roadmap_fare_unavailable_price)
        fareInformation.ticket?.cost == 0 -> ticketView.context.getString(R.string.free)
        else -> getPriceWithCurrency(resources, fareInformation.ticket.currency, fareInformation.ticket.cost)
      }
      // A transit pass hides the price and shows the covered icon instead, so only one of the two
      // is ever visible.
      ticketPrice.visibility = if (fareInformation.ticket.isTransitPass) View.GONE else View.VISIBLE

      ticketCovered.visibility = if (fareInformation.ticket.isTransitPass) View.VISIBLE else View.GONE

      // The route line needs both endpoint names; if formatting the string throws, the error is
      // logged and the line is hidden instead of failing the whole row.
      if (fareInformation.start.name.isNullOrEmpty() || fareInformation.end.name.isNullOrEmpty()) {
        ticketInfo.visibility = View.GONE
      } else {
        try {
          val ticketInfoText = String.format(resources.getString(R.string.fare_information_ticket_info), fareInformation.start.name, fareInformation.end.name)
          ticketInfo.text = ticketInfoText
          ticketInfo.visibility = View.VISIBLE
        } catch (e: Exception) {
          Timber.w(e)
          ticketInfo.visibility = View.GONE
        }
      }

      val actions = fareInformation.ticket.actions
      // When actions is null the chain gives null, and both buttons stay hidden.
      val action = actions?.toPlaceTypeAction()?.toFeaturesActions()
      primaryButton.visibility = if (action?.primaryAction != null) View.VISIBLE else View.GONE
      secondaryButton.visibility = if (!action?.secondaryActions.isNullOrEmpty()) View.VISIBLE else View.GONE

      // The wrapper is hidden when neither button shows, so an empty button area takes no space.
      buttonWrapper.visibility =
        if (primaryButton.visibility == View.VISIBLE || secondaryButton.visibility == View.VISIBLE) {
          View.VISIBLE
        } else {
          View.GONE
        }

      action?.primaryAction?.let {
        setupPrimaryAction(primaryButton, it, fragment)
      }
      // Only the first secondary action is shown; any further ones are ignored.
      action?.secondaryActions?.firstOrNull()?.let {
        setupSecondaryAction(secondaryButton, it, fragment)
      }
    }
  }

  /**
   * The exit icon is set only when the action leaves the app; otherwise the button keeps the icon
   * from its layout.
   */
  private fun setupPrimaryAction(primaryButton: MaterialButton, primaryAction: Action, fragment: NavigationFragment) {
    primaryButton.visibility = View.VISIBLE
    if (primaryAction.willLeaveApp) {
      primaryButton.setIconResource(R.drawable.ic_exit_to_app_black_24dp)
      primaryButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    }
    primaryButton.text = primaryButton.context.getString(primaryAction.labelRes)
    primaryButton.isEnabled = primaryAction.enabled

    primaryButton.setOnClickListener {
      // Clicks are sent with the road map view context and the "ROADMAP" tag, the same as for the
      // secondary button.
      primaryAction.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP, "ROADMAP")
    }
  }

  private fun setupSecondaryAction(secondaryButton: MaterialButton, secondaryAction: Action, fragment: NavigationFragment) {
    secondaryButton.visibility = View.VISIBLE
    if (secondaryAction.willLeaveApp) {
      secondaryButton.setIconResource(R.drawable.ic_exit_to_app_black_24dp)
      secondaryButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    }
    secondaryButton.text = secondaryButton.context.getString(secondaryAction.labelRes)
    secondaryButton.isEnabled = secondaryAction.enabled

    secondaryButton.setOnClickListener {
      secondaryAction.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP, "ROADMAP")
    }
  }

  private fun View.setVisibilityTo(state: Boolean) {
    visibility = when (state) {
      true -> View.VISIBLE
      false -> View.GONE
    }
  }

  /**
   * Only "EGP" has its own string; any other currency code, known or not, uses the euro string.
   * For example, currency "USD" with cost 250 gives euro_price_text filled with
   * Formats.formatPrice(250).
   */
  private fun getPriceWithCurrency(resources: Resources, currency: String, totalCost: Int): String =
    when (currency) {
      "EGP" -> resources.getString(R.string.egp_price_text, Formats.formatPrice(totalCost))
      else -> resources.getString(R.string.euro_price_text, Formats.formatPrice(totalCost))
    }
}
