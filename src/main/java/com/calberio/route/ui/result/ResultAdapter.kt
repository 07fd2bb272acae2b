/*
 * Builds the list adapter for journey results, which shows section headers, error rows and route
 * cards, each picked by a type check on the JourneyItem. Binding a route card resets the walk and
 * real-time views, rebuilds the horizontal strip of steps, fills in the duration and then works
 * out the price label and its description. The helpers are extension functions on one
 * ResultItemBinding and share its views. Several of them change the same visibility, so the order
 * of calls decides what ends up on screen. For example, the price logic in bindLayout runs after
 * inflateSteps, so its visibility settings replace any that the step helpers made.
 */
package com.calberio.route.ui.result

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.data.transport.getModeName
import com.calberio.core.util.DataBindingAdapters
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.calberio.route.R
import com.calberio.route.data.journey.model.JourneyItem
import com.calberio.route.data.journey.model.JourneyItem.Result.Route
import com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.DynamicAd
import com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Line
import com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Base
import com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.Operator.Vtc
import com.calberio.route.data.journey.model.JourneyItem.Result.Route.Step.RidesharingAd
import com.calberio.route.databinding.ResultItemBinding
import com.calberio.route.databinding.ResultItemDefaultLayoutBinding
import com.calberio.route.databinding.ResultItemErrorBinding
import com.calberio.route.databinding.ResultItemLineLayoutBinding
import com.calberio.route.databinding.ResultItemOperatorLayoutBinding
import com.calberio.route.databinding.ResultItemRidesharingAdBinding
import com.calberio.route.databinding.ResultItemRidesharingAdDynamicBinding
import com.calberio.route.databinding.ResultItemSectionBinding
import com.calberio.route.databinding.ResultItemTaxiLayoutBinding
import com.calberio.route.databinding.ResultItemVtcOperatorLayoutBinding
import com.calberio.sdk.tools.Formats
import org.apmem.tools.layouts.FlowLayout
import java.util.Locale

/**
 * onItemClicked receives the Route of the card that was tapped. Section and error rows get no
 * click handler.
 */
fun resultAdapter(context: Context, onItemClicked: (JourneyItem.Result.Route) -> Unit): AsyncListDifferDelegationAdapter<JourneyItem> {
  val inflater = LayoutInflater.from(context)
  return AdapterBuilder<JourneyItem>().apply {
    // AroundMeDiffCallback is the diff callback for this adapter. It compares the old and new
    // lists when a new list is submitted.
    diffCallback(AroundMeDiffCallback)
    withDataView(sectionDelegate())
    withDataView(errorDelegate())
    // The same inflater is passed to journeyDelegate, which uses it to inflate the child views for
    // each step inside a card.
    withDataView(journeyDelegate(inflater, onClickListener = onItemClicked))
  }.build(inflater)
}

/**
 * Binds a JourneyItem.Section by handing the item to the layout's data-binding variable.
 */
private fun sectionDelegate() = AdapterDelegateDataBuilder<JourneyItem.Section, JourneyItem, ResultItemSectionBinding>().apply {
  whenViewMatches { it is JourneyItem.Section }
  bindBinding { inflater: LayoutInflater, parent: ViewGroup -> ResultItemSectionBinding.inflate(inflater, parent, false) }
  bindLayout { item, binding, _ ->
    binding.section = item
  }
}

/**
 * Binds a JourneyItem.Result.JourneyError by handing the item to the layout's data-binding
 * variable.
 */
private fun errorDelegate() = AdapterDelegateDataBuilder<JourneyItem.Result.JourneyError, JourneyItem, ResultItemErrorBinding>().apply {
  whenViewMatches { it is JourneyItem.Result.JourneyError }
  bindBinding { inflater: LayoutInflater, parent: ViewGroup -> ResultItemErrorBinding.inflate(inflater, parent, false) }
  bindLayout { item, binding, _ ->
    binding.error = item
  }
}

/**
 * Binds one route card: duration, steps, walk and real-time views, price label and price
 * description.
 */
private fun journeyDelegate(inflater: LayoutInflater, onClickListener: (Route) -> Unit) =
  AdapterDelegateDataBuilder<JourneyItem.Result.Route, JourneyItem, ResultItemBinding>().apply {
    whenViewMatches { it is JourneyItem.Result.Route }
    bindBinding { inflater: LayoutInflater, parent: ViewGroup -> ResultItemBinding.inflate(inflater, parent, false) }
    bindLayout { result, binding, _ ->

      with(binding.root) {
        val resources = context.resources

        binding.data = result

        // The walk group is shown when there is any walking time. inflateSteps may hide it again
        // later if a Default step is a WALK step.
        if (result.totalTimeWalk > 0) {
          binding.walkDurationGroup.visibility = View.VISIBLE
        } else {
          binding.walkDurationGroup.visibility = View.GONE
        }

        // These views are reset to INVISIBLE on every bind because the holder may be recycled.
        // Only realTimeValue shows realtime again, and only for an operator step that has a
        // waiting time.
        binding.realTimePrefix.visibility = View.INVISIBLE
        binding.realtime.visibility = View.INVISIBLE

        binding.inflateSteps(inflater, result)

        binding.updateDuration(result.totalTime)

        val fareSubscriptionCoverage = result.pricing?.fareSubscriptionCoverage
        val totalCost = result.pricing?.totalCost
        val fareAvailability = result.pricing?.fareAvailability
        // The price is visible only when totalCost is not null and is either above zero or comes
        // with a fare availability other than NO. Examples: totalCost 0 with availability PARTIAL
        // is visible; 0 with NO is hidden; -1 with no availability is hidden; null is always
        // hidden.
        val priceVisible = (totalCost != 0 || fareAvailability != null && fareAvailability != Journey.FareAvailability.NO) &&
            (totalCost != null && totalCost > 0 || totalCost != null && fareAvailability != null && fareAvailability != Journey.FareAvailability.NO)
        val hasOperator = result.steps.any { step -> step is JourneyItem.Result.Route.Step.Operator }
        // The sequence yields exactly one value, so first() returns the branch picked by the when.
        // Branch order matters. A null or negative cost gives Empty. A zero cost fully covered by
        // a subscription gives Covered. A non-zero cost with an operator step gives StartingAt.
        // Example: cost 1250, no operator, no partial coverage or availability gives KnownPrice.
        // Example: cost 0 with PARTIAL coverage gives Partial before Free is reached.
        val displayedPrice = sequence {
          when {
            totalCost == null -> yield(PricingDisplay.Empty)
            totalCost < 0 -> yield(PricingDisplay.Empty)
            totalCost == 0 && fareSubscriptionCoverage == Journey.FareSubscriptionCoverage.YES -> yield(PricingDisplay.Covered)
            totalCost != 0 && hasOperator -> yield(PricingDisplay.StartingAt)
            fareSubscriptionCoverage == Journey.FareSubscriptionCoverage.PARTIAL -> yield(PricingDisplay.Partial)
            fareAvailability == Journey.FareAvailability.PARTIAL -> yield(PricingDisplay.Partial)
            totalCost == 0 -> yield(PricingDisplay.Free)
            else -> yield(PricingDisplay.KnownPrice)
          }
        }.first()

        binding.priceValue.visibility = if (priceVisible) View.VISIBLE else View.INVISIBLE
        binding.priceValue.text = when (displayedPrice) {
          PricingDisplay.Empty -> ""
          PricingDisplay.Covered -> resources.getString(R.string.route_result_pricing_covered_by_subscription)
          // totalCost!! cannot fail here, because a null cost always takes the Empty branch first.
          PricingDisplay.StartingAt -> getPriceWithCurrency(resources, result.pricing?.currency ?: "EUR", totalCost!!)
          PricingDisplay.Partial -> resources.getString(R.string.route_result_pricing_partial)
          PricingDisplay.Free -> resources.getString(R.string.route_result_pricing_free)
          PricingDisplay.KnownPrice -> getPriceWithCurrency(resources, result.pricing?.currency ?: "EUR", totalCost!!)
        }

        // The description is shown for a non-zero price with an operator step,
        // or for a visible "starting at" price that isn't fixed
        val notDisplayDescription = !(totalCost != null && totalCost != 0 && hasOperator) &&
            (result.fixedPrice || !priceVisible || displayedPrice != PricingDisplay.StartingAt)
        binding.priceDescription.visibility = if (notDisplayDescription) View.GONE else View.VISIBLE
      }

    }

    bindEvents { item, binding ->
      binding.resultRoot.setOnClickListener {
        onClickListener(item())
      }
    }
  }

/**
 * Only "EGP" uses its own string. Every other currency code, including the "EUR" default, is
 * formatted with the euro string.
 */
private fun getPriceWithCurrency(resources: Resources, currency: String, totalCost: Int) = when (currency) {
  "EGP" -> resources.getString(R.string.egp_price_text, Formats.formatPrice(totalCost))
  else -> resources.getString(R.string.euro_price_text, Formats.formatPrice(totalCost))
}

/**
 * time is split by integer division. Example: 3900 gives hours 1 and minutes 5, shown as "1" and
 * "05". Example: 7200 gives hours 2 and minutes 0, so the minute value is hidden and its suffix is
 * cleared. The % 60 keeps the minutes under an hour once hours are shown separately.
 */
private fun ResultItemBinding.updateDuration(time: Int) {
  val minutes = time / 60 % 60
  @Suppress("MagicNumber")
  val hours = time / 3600
  if (hours > 0) {
    hourDurationValue.text = "$hours"
    hourDurationValue.visibility = View.VISIBLE
    hourDurationDescription.visibility = View.VISIBLE
  } else {
    hourDurationValue.visibility = View.GONE
    hourDurationDescription.visibility = View.GONE
  }
  if (minutes > 0) {
    minuteDurationValue.visibility = View.VISIBLE
    minuteDurationDescription.text = root.context.getString(R.string.suffix_unit_minutes)
    minuteDurationValue.text = if (minutes < 10) "0$minutes" else "$minutes"
  } else {
    minuteDurationValue.visibility = View.GONE
    minuteDurationDescription.text = ""
  }
}

/**
 * Rebuilds the step strip from nothing. removeAllViews is needed because a recycled card still
 * holds the child views of its previous route.
 */
private fun ResultItemBinding.inflateSteps(inflater: LayoutInflater, result: JourneyItem.Result.Route) {
  steps.removeAllViews()
  steps.setLocaleDirection()
  // startEnd is made visible again on every bind because a Taxi step hides it.
  startEnd.visibility = View.VISIBLE

  // A route with exactly one Default step hides the price here. The price logic in bindLayout runs
  // later and sets both price views again.
  if (result.steps.count { it is JourneyItem.Result.Route.Step.Default } == 1) hidePrice()
  showDistance(result.steps)
  // i is the index of the step in the Journey, we need to hide separator before the first icon.
  result.steps.forEachIndexed { i, step ->
    if (i != 0) with(inflater) {
      // The separator is added before every step except the first, so n steps get n - 1 separators
      // between their icons.
      inflate(R.layout.result_item_separator_image, steps, true)
    }
    when (step) {
      is Line -> createLineLayout(inflater, step)
      is JourneyItem.Result.Route.Step.Taxi -> {
        createTaxiLayout(inflater, step)
        startEnd.visibility = View.GONE
      }

      is JourneyItem.Result.Route.Step.Default -> {
        createDefaultLayout(inflater, step, i)
        // Hides the walk duration shown by bindLayout, because a Default walking step already
        // shows that walk on its own.
        if (step.mode.innerEquals(Modes.WALK)) walkDurationGroup.visibility = View.GONE
      }

      is RidesharingAd -> createRidesharingLayout(inflater, step)
      is DynamicAd -> createDynamicRidesharingLayout(inflater, step)
      is Base -> {
        // Base and Vtc steps both show the price views and, if a waiting time is present, the
        // real-time text, before their own layout is inflated.
        updatePrice(step)
        step.waitingTime?.let { waitingTime -> realTimeValue(waitingTime) }
        createOperatorLayout(inflater, step)
      }

      is Vtc -> {
        updatePrice(step)
        step.waitingTime?.let { waitingTime -> realTimeValue(waitingTime) }
        createVtcLayout(inflater, step)
      }
    }
  }

}

/**
 * Mirrors the step strip for right-to-left locales. Any direction other than RTL or LTR falls back
 * to LTR.
 */
private fun FlowLayout.setLocaleDirection() {
  val directionality = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
  layoutDirection = when (directionality) {
    View.LAYOUT_DIRECTION_RTL -> View.LAYOUT_DIRECTION_RTL
    View.LAYOUT_DIRECTION_LTR -> View.LAYOUT_DIRECTION_LTR
    else -> View.LAYOUT_DIRECTION_LTR
  }
}

private fun ResultItemBinding.hidePrice() {
  priceDescription.visibility = View.GONE
  priceValue.visibility = View.INVISIBLE
}

private fun ResultItemBinding.updatePrice(step: JourneyItem.Result.Route.Step.Operator) {
  priceDescription.visibility = View.VISIBLE
  priceValue.visibility = View.VISIBLE
}

/**
 * The waiting time is divided by 60 and truncated, so 150 gives 2 and 59 gives 0. The prefix and
 * the value are joined with one space.
 */
private fun ResultItemBinding.realTimeValue(waitingTime: Int) {
  val waitingTimePrefix = root.context.getString(R.string.ri_waiting_time_prefix)
  val waitingTimeText = root.context.getString(R.string.ri_waiting_time, waitingTime / 60L)
  val displayInfo = String.format("%s %s", waitingTimePrefix, waitingTimeText)
  realtime.setSchedule(RealTimeStatus.DISPLAYINFO, displayInfo, null, null, true)
  realtime.visibility = View.VISIBLE
}

/**
 * Each step layout is added straight to the steps container (attachToParent true), in the order
 * the steps are iterated.
 */
private fun ResultItemBinding.createLineLayout(inflater: LayoutInflater, step: Line) = with(inflater) {
  ResultItemLineLayoutBinding.inflate(this, steps, true).apply {
    data = step
  }
}

private fun ResultItemBinding.createTaxiLayout(inflater: LayoutInflater, step: JourneyItem.Result.Route.Step.Taxi) = with(inflater) {
  ResultItemTaxiLayoutBinding.inflate(this, steps, true).apply {
    data = step
  }
}

/**
 * The ad icon is loaded with a circle crop.
 */
private fun ResultItemBinding.createRidesharingLayout(inflater: LayoutInflater, step: RidesharingAd) = with(inflater) {
  ResultItemRidesharingAdBinding.inflate(this, steps, true).apply {
    data = step
    Glide.with(icon.context)
      .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
      .load(step.iconUri)
      .into(icon)
  }
}

/**
 * This is the same as the static ad layout. In addition, if the layout's realtime image has a
 * drawable, it is cast to AnimationDrawable and started.
 */
private fun ResultItemBinding.createDynamicRidesharingLayout(inflater: LayoutInflater, step: DynamicAd) = with(inflater) {
  ResultItemRidesharingAdDynamicBinding.inflate(this, steps, true).apply {
    data = step
    Glide.with(icon.context)
      .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
      .load(step.iconUri)
      .into(icon)
    if (realtime.drawable != null) (realtime.drawable as AnimationDrawable).start()
  }
}

private fun ResultItemBinding.createOperatorLayout(inflater: LayoutInflater, step: Base) = with(inflater) {
  ResultItemOperatorLayoutBinding.inflate(this, steps, true).apply {
    data = step
    // The text comes from typeName if it is set, then from the mode's name resource, and otherwise
    // 0 is passed.
    DataBindingAdapters.bindTextCapitalized(mode, step.typeName ?: step.mode.getModeName() ?: 0)
    Glide.with(icon.context).load(step.logoUrl).fitCenter().into(icon)
  }
}

private fun ResultItemBinding.createVtcLayout(inflater: LayoutInflater, step: Vtc) = with(inflater) {
  ResultItemVtcOperatorLayoutBinding.inflate(this, steps, true).apply {
    data = step

    // The logo is loaded without the fitCenter used for Base operators.
    Glide.with(icon.context).load(step.logoUrl).into(icon)
  }
}

/**
 * resultIndex is the step's position in the whole route, not its position among Default steps.
 * Only a Default step at index 0 shows its criterion.
 */
private fun ResultItemBinding.createDefaultLayout(inflater: LayoutInflater, result: JourneyItem.Result.Route.Step.Default, resultIndex: Int) = with(inflater) {
  ResultItemDefaultLayoutBinding.inflate(this, steps, true).apply {
    // The label is left null when the mode has no name resource. Otherwise it is capitalised using
    // the default locale.
    modeName.text = result.mode.getModeName()?.let { modeNameRes -> root.context.getString(modeNameRes).capitalize(Locale.getDefault()) }
    modeIcon.setImageDrawable(result.mode.getDrawableCircle(root.context))
    if (resultIndex == 0) {
      criterion.setCriterion(result.criterion)
    }
  }
}

/**
 * Only the three bike criteria have a label. Every other value hides the view and clears its text.
 */
private fun TextView.setCriterion(criterion: Route.Criterion) {
  val resId = when (criterion) {
    Route.Criterion.BIKE_RECOMMENDED -> R.string.recommended_route
    Route.Criterion.BIKE_SAFER -> R.string.safest_route
    Route.Criterion.BIKE_FASTER -> R.string.faster_route
    else -> null
  }
  val criterionText = resId?.let { context.getString(it) }
  visibility = if (criterionText == null) View.GONE else View.VISIBLE
  text = criterionText
}

/**
 * Shows the distance of the first Default or Operator step whose distance is above zero. Example:
 * for [Line, Default walk 0.0, Default bike 1200.0] the bike step is used. If no step matches,
 * both distance views are hidden.
 */
private fun ResultItemBinding.showDistance(steps: List<JourneyItem.Result.Route.Step>) {

  (steps.firstOrNull {
    (it is JourneyItem.Result.Route.Step.Default && it.distance > 0.0) ||
        (it is JourneyItem.Result.Route.Step.Operator && it.distance > 0.0)
  })?.let {

    // Bike and bike-sharing stations share the bike icon, and ride-sharing and car-sharing
    // stations share the car icon. Any other mode uses its own getDrawable result.
    fun getModeIcon(mode: Modes): Int? {
      return when (mode) {
        Modes.BIKE -> R.drawable.ic_mode_bike
        Modes.BIKESHARINGSTATION -> R.drawable.ic_mode_bike
        Modes.RIDESHARINGSTATION -> R.drawable.ic_mode_car
        Modes.CARSHARINGSTATION -> R.drawable.ic_mode_car
        Modes.WALK -> R.drawable.ic_mode_walk
        else -> mode.getDrawable()
      }
    }

    // A Transport.Mode is resolved through getModeIcon. Any other transport uses its own drawable.
    fun getTransportIcon(transport: Transport): Int? {
      return if (transport is Transport.Mode) {
        getModeIcon(transport.mode)
      } else {
        transport.getDrawable()
      }
    }

    if (it is JourneyItem.Result.Route.Step.Default) {
      distance.apply {
        text = ResultDatabindingAdapters.formatDistance(context.resources, it.distance)
        visibility = View.VISIBLE
        // The icon is hidden first and shown only if a drawable id resolves. This stops a recycled
        // card from keeping a stale icon.
        distanceIcon.visibility = View.GONE
        getTransportIcon(it.mode)?.let { icon ->
          distanceIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
          distanceIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
          distanceIcon.visibility = View.VISIBLE
        }
      }
    } else {
      // The cast holds because the filter accepts only Default or Operator steps, and the Default
      // case is handled above.
      val unitStep = it as JourneyItem.Result.Route.Step.Operator
      distance.apply {
        text = ResultDatabindingAdapters.formatDistance(context.resources, unitStep.distance)
        visibility = View.VISIBLE
        distanceIcon.visibility = View.GONE
        // Operator steps pass their Modes value straight to getModeIcon, while Default steps go
        // through getTransportIcon.
        getModeIcon(unitStep.mode)?.let { icon ->
          distanceIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
          distanceIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
          distanceIcon.visibility = View.VISIBLE
        }
      }
    }
  } ?: run {
    distance.visibility = View.GONE
    distanceIcon.visibility = View.GONE
  }

}
