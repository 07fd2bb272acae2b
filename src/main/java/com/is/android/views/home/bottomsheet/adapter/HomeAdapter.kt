/*
 * Builds the home bottom sheet's list adapter from one delegate per card type. Each delegate pairs
 * a type check, a view binding inflater and a layout binder, and most also wire clicks. Clicks go
 * out through HomeItemInteraction, most of them with the item read at click time. Layouts are
 * shared across card types, so each binder hides the rows its card does not use. The tod trip
 * delegate is the one that holds state: it remembers which trip each binding shows, so a rebound
 * card drops its old live observer before observing the new trip.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.calberio.core.feature.home.HomeItem
import com.calberio.core.feature.home.applyOptionsToView
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.plans.PlanInfo
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.data.userjourney.model.LiveService
import com.`is`.android.tools.date.DateTools
import com.`is`.android.databinding.HomeBottomSheetItemActiveTripsBinding
import com.`is`.android.databinding.HomeBottomSheetItemDisruptionsBinding
import com.`is`.android.databinding.HomeBottomSheetItemFavoriteBinding
import com.`is`.android.databinding.HomeBottomSheetItemGuidingRoadmapBinding
import com.`is`.android.databinding.HomeBottomSheetItemHeaderBinding
import com.`is`.android.databinding.HomeBottomSheetItemInfoBinding
import com.`is`.android.databinding.HomeBottomSheetItemJourneyBinding
import com.`is`.android.databinding.HomeBottomSheetItemProposedTripBinding
import com.`is`.android.databinding.HomeBottomSheetItemProposedTripsBinding
import com.`is`.android.databinding.HomeBottomSheetItemRecentBinding
import com.`is`.android.databinding.HomeBottomSheetItemUnsetFavoriteBinding
import com.`is`.android.databinding.HomeBottomSheetItemUserJourneyLiveTodBinding
import com.`is`.android.domain.favorites.FavoritesFactory
import com.ncapdevi.fragnav.NavigationFragment
import java.util.WeakHashMap

/**
 * The cards of the home bottom sheet. Each panel's cards send their clicks to [interaction]; the
 * features' own cards come with [customDelegates].
 */
fun Context.homeAdapter(
    interaction: HomeItemInteraction,
    fragment: NavigationFragment,
    brands: Map<String, AppNetwork.Operator>,
    customDelegates: List<AdapterDelegateDataBuilder<out HomeItem, HomeItem, out ViewDataBinding>>
): AsyncListDifferDelegationAdapter<HomeItem> = AdapterBuilder<HomeItem>().apply {
    // The adapter type diffs each new list off the main thread, matching and comparing items
    // through this callback.
    diffCallback(DiffCallback())
    // This one delegate serves every HomeItem.Header class, so all panel headers share one layout
    // and differ only by title.
    withView(headerDelegate())
    withView(favoriteDelegate(interaction))
    withView(unsetFavoriteDelegate(interaction))
    withView(recentDelegate(interaction))
    withView(journeyDelegate(interaction))
    withView(disruptionDelegate(interaction, brands))
    withView(favoriteLineDelegate(interaction))
    withView(infoDelegate(interaction))
    withView(proximityDelegate(interaction))
    withView(favoriteScheduleDelegate(interaction))
    withView(networkMapsDelegate(interaction))
    withView(proposedTripsDelegate(interaction))
    withView(activeWeekDelegate(interaction))
    withView(userJourneyTodDelegate(interaction, fragment))
    withView(guidingRoadMapDelegate(interaction))
    // Feature delegates go in after the built-in ones, each added as a data view.
    customDelegates.forEach { withDataView(it) }
}.build(LayoutInflater.from(this))

private fun headerDelegate() = AdapterDelegateBuilder<HomeItem, HomeItem, HomeBottomSheetItemHeaderBinding>().apply {
    whenViewMatches { it is HomeItem.Header }
    bindBinding { inflater, parent -> HomeBottomSheetItemHeaderBinding.inflate(inflater, parent, false) }
    // The cast is needed because this delegate's item type is HomeItem; the type check above
    // admits only headers.
    bindLayout { item, binding, _ -> binding.title.setText((item as HomeItem.Header).titleRes) }
}

private fun favoriteDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<Favorite, HomeItem, HomeBottomSheetItemFavoriteBinding>().apply {
        whenViewMatches { it is Favorite }
        bindBinding { inflater, parent -> HomeBottomSheetItemFavoriteBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            item.favoriteIcon?.let { binding.icon.setImageResource(FavoritesFactory.getDisplayIcon(it)) }
            // The icon resource is set only for a non-null icon and the view is hidden otherwise,
            // so a reused view never keeps the previous favorite's icon.
            binding.icon.isVisible = item.favoriteIcon != null
            binding.title.text = item.title
            // The subtitle is the POI's address, cleared to null text when the POI has no data.
            binding.subtitle.text = item.poi.data?.address
        }
        // Listeners call item() inside the click, so they read the bound item when the tap happens
        // instead of capturing one when they are set.
        bindEvents { item, binding ->
            binding.root.setOnClickListener { interaction.onFavoriteItemClick(item()) }
            // The menu button reports the same favorite through its own callback.
            binding.menu.setOnClickListener { interaction.onFavoriteItemMenuClick(item()) }
        }
    }

private fun unsetFavoriteDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<UnsetFavorite, HomeItem, HomeBottomSheetItemUnsetFavoriteBinding>().apply {
        whenViewMatches { it is UnsetFavorite }
        bindBinding { inflater, parent -> HomeBottomSheetItemUnsetFavoriteBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            // Unlike a set favorite, the icon is always shown, picked from the placeholder's own
            // favoriteIcon.
            binding.icon.setImageResource(FavoritesFactory.getDisplayIcon(item.favoriteIcon))
            binding.title.setText(item.titleRes)
        }
        // An unset favorite has one target only: a tap asks to add it.
        bindEvents { item, binding -> binding.root.setOnClickListener { interaction.onFavoriteItemAddClick(item()) } }
    }

private fun recentDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<Recent, HomeItem, HomeBottomSheetItemRecentBinding>().apply {
        whenViewMatches { it is Recent }
        bindBinding { inflater, parent -> HomeBottomSheetItemRecentBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            // Recent places share one fixed icon instead of a per-item one.
            binding.icon.setImageResource(R.drawable.ic_home_recent)
            binding.title.text = item.title
            binding.subtitle.text = item.poi.data?.address
        }
        bindEvents { item, binding ->
            binding.root.setOnClickListener { interaction.onRecentItemClick(item()) }
            binding.menu.setOnClickListener { interaction.onRecentItemMenuClick(item()) }
        }
    }

private fun journeyDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<Journey, HomeItem, HomeBottomSheetItemJourneyBinding>().apply {
        whenViewMatches { it is Journey }
        bindBinding { inflater, parent -> HomeBottomSheetItemJourneyBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            binding.title.text = item.name
            // Both ends go into one format string, passed as its first and second arguments in
            // from, to order.
            binding.subtitle.text = binding.root.context.getString(R.string.home_journey_from_to, item.from, item.to)
        }
        bindEvents { item, binding ->
            binding.root.setOnClickListener { interaction.onJourneyItemClick(item(), item().isAlertingToRemove) }
            binding.menu.setOnClickListener { interaction.onJourneyItemMenuClick(item()) }
        }
    }

private fun disruptionDelegate(interaction: HomeItemInteraction, brands: Map<String, AppNetwork.Operator>) =
    AdapterDelegateBuilder<DisruptionHomeItem, HomeItem, HomeBottomSheetItemDisruptionsBinding>().apply {
        whenViewMatches { it is DisruptionHomeItem }
        bindBinding { inflater, parent -> HomeBottomSheetItemDisruptionsBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            binding.title.text = item.disruption.title
            // The operator that issued the disruption, when the network knows it.
            binding.subtitle.text = item.disruption.operatorid?.let { brands[it]?.name }
            // Visibility follows the text just set, which is null when operatorid is null or
            // absent from brands, so the line then hides.
            binding.subtitle.isVisible = !binding.subtitle.text.isNullOrEmpty()
        }
        bindEvents { item, binding -> binding.root.setOnClickListener { interaction.onDisruptionItemClick(item()) } }
    }

private fun favoriteLineDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<FavoriteLine, HomeItem, HomeBottomSheetItemDisruptionsBinding>().apply {
        whenViewMatches { it is FavoriteLine }
        bindBinding { inflater, parent -> HomeBottomSheetItemDisruptionsBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            // The long name when present, otherwise the short one.
            binding.title.text = item.line.lname ?: item.line.sname
            // The disruption layout is shared, and a line card has no operator, so its subtitle is
            // hidden.
            binding.subtitle.isVisible = false
        }
        bindEvents { item, binding -> binding.root.setOnClickListener { interaction.onFavoriteLineItemClick(item()) } }
    }

private fun infoDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<Info, HomeItem, HomeBottomSheetItemInfoBinding>().apply {
        whenViewMatches { it is Info }
        bindBinding { inflater, parent -> HomeBottomSheetItemInfoBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            binding.title.text = item.title
            binding.subtitle.text = item.message
        }
        bindEvents { item, binding ->
            binding.root.setOnClickListener { interaction.onInfoItemClick(item()) }
            binding.menu.setOnClickListener { interaction.onInfoItemMenuClick(item()) }
        }
    }

private fun proximityDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<HomeProximity, HomeItem, HomeBottomSheetItemInfoBinding>().apply {
        whenViewMatches { it is HomeProximity }
        bindBinding { inflater, parent -> HomeBottomSheetItemInfoBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            // Title is the stop area's name, null text when the proximity has no stop area; the
            // info layout's subtitle and menu are hidden.
            binding.title.text = item.proximity.stopArea?.name
            binding.subtitle.isVisible = false
            binding.menu.isVisible = false
        }
        bindEvents { item, binding -> binding.root.setOnClickListener { interaction.onProximityItemClick(item()) } }
    }

private fun favoriteScheduleDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<FavoriteSchedule, HomeItem, HomeBottomSheetItemInfoBinding>().apply {
        whenViewMatches { it is FavoriteSchedule }
        bindBinding { inflater, parent -> HomeBottomSheetItemInfoBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            binding.title.text = item.favoriteSchedule.label
            // The stop, then its next departures once loaded.
            val times = item.nextDeparture.departures().mapNotNull { it.departureHour }.take(3)
            // With stop "Central" and hours 10:02, 10:12, 10:22 and 10:32, the subtitle is
            // "Central", a line break, then the first three hours separated by two spaces. With no
            // hours, the empty string becomes null and only the stop line is left.
            binding.subtitle.text = listOfNotNull(item.favoriteSchedule.stopArea?.name, times.joinToString("  ").ifEmpty { null })
                .joinToString("\n")
        }
        bindEvents { item, binding ->
            binding.root.setOnClickListener {
                // Passes whether a next-departure result exists at all, not whether it holds any
                // time.
                interaction.onFavoriteScheduleItemClick(item(), item().nextDeparture != null)
            }
            binding.menu.setOnClickListener { interaction.onFavoriteScheduleMenuItemClick(item()) }
        }
    }

private fun networkMapsDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<NetworkMapsShortcut, HomeItem, HomeBottomSheetItemInfoBinding>().apply {
        whenViewMatches { it is NetworkMapsShortcut }
        bindBinding { inflater, parent -> HomeBottomSheetItemInfoBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            binding.title.setText(R.string.home_bottom_sheet_header_network_plans)
            // The shortcut uses the info layout with a fixed title, so the unused subtitle and
            // menu are hidden.
            binding.subtitle.isVisible = false
            binding.menu.isVisible = false
        }
        // The first kind of map the network has opens.
        bindEvents { item, binding ->
            binding.root.setOnClickListener {
                val shortcut = item()
                interaction.onNetworkMapsShortcutItemClicked(
                    when {
                        // Checked in this order: with hasSchematic false and both hasLocal and
                        // hasRegional true, LOCAL is sent; with all three false, UNKNOWN.
                        shortcut.hasSchematic -> PlanInfo.Source.SCHEMATIC
                        shortcut.hasLocal -> PlanInfo.Source.LOCAL
                        shortcut.hasRegional -> PlanInfo.Source.REGIONAL
                        else -> PlanInfo.Source.UNKNOWN
                    }
                )
            }
        }
    }

private fun proposedTripsDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<ProposedTrip, HomeItem, HomeBottomSheetItemProposedTripsBinding>().apply {
        whenViewMatches { it is ProposedTrip }
        bindBinding { inflater, parent -> HomeBottomSheetItemProposedTripsBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            val context = binding.root.context
            // howMany both picks the locale's plural form and fills the number shown in it.
            binding.title.text = context.resources.getQuantityString(R.plurals.home_proposed_trips_count, item.howMany, item.howMany)
            // Rows are rebuilt from scratch; without clearing, a reused card would keep the
            // previous item's rows and add the new ones after them.
            binding.trips.removeAllViews()
            item.ads.forEach { ad ->
                val adBinding = HomeBottomSheetItemProposedTripBinding.inflate(LayoutInflater.from(context), binding.trips, true)
                adBinding.title.text = context.getString(R.string.home_journey_from_to, ad.from, ad.to)
                adBinding.subtitle.text = ad.departureDate
                // Row clicks are set here, not in bindEvents, because each row belongs to one ad
                // of the current item.
                adBinding.root.setOnClickListener { interaction.onTripItemClick(ad) }
            }
        }
        bindEvents { item, binding -> binding.createTrip.setOnClickListener { interaction.onCreateTripClick(item()) } }
    }

private fun activeWeekDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<ActiveWeek, HomeItem, HomeBottomSheetItemActiveTripsBinding>().apply {
        whenViewMatches { it is ActiveWeek }
        bindBinding { inflater, parent -> HomeBottomSheetItemActiveTripsBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            binding.title.text = item.day
            // A new pager adapter is built on every bind from this item's journeys; this delegate
            // sets no listener of its own and hands interaction to the pager adapter.
            binding.pager.adapter = ActiveTripsPagerAdapter(binding.root.context, item.journeys, interaction)
        }
    }

private fun userJourneyTodDelegate(interaction: HomeItemInteraction, fragment: NavigationFragment) =
    AdapterDelegateBuilder<UserJourneyTod, HomeItem, HomeBottomSheetItemUserJourneyLiveTodBinding>().apply {
        // Maps each binding to the trip it last showed; weak keys let a binding's entry go once
        // nothing else holds the binding.
        val shownItems = WeakHashMap<HomeBottomSheetItemUserJourneyLiveTodBinding, UserJourneyTod>()
        whenViewMatches { it is UserJourneyTod }
        bindBinding { inflater, parent -> HomeBottomSheetItemUserJourneyLiveTodBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            binding.title.setText(R.string.home_widget_tod_trips_title)
            // When parseISO8601Date returns null, the subtitle is set to null text.
            binding.subtitle.text = DateTools.parseISO8601Date(item.date)
                ?.let { binding.root.context.getString(R.string.waiting_room_departure_at, DateTools.getHours(it)) }
            // Hidden until the observer below gets a value that allows it.
            binding.live.isVisible = false
            // The live state of the trip arrives once it has been asked for; the card then shows it,
            // followed by its time ("Driver arriving in" 12 min).
            shownItems.put(binding, item)?.liveService?.removeObservers(fragment.viewLifecycleOwner)
            // Any observer already tied to this owner on the new trip goes too, so only the one
            // added next updates the card.
            item.liveService.removeObservers(fragment.viewLifecycleOwner)
            // A failed request hands on null, which hides the line.
            item.liveService.observe(fragment.viewLifecycleOwner) { live: LiveService? ->
                binding.live.text = listOfNotNull(live?.liveInformation, live?.timeInformation).filter { it.isNotEmpty() }.joinToString(" ")
                // With liveInformation "Arriving" and an empty timeInformation, the text is just
                // "Arriving". The line shows only when live is true and liveInformation is
                // non-empty, so a non-live value keeps it hidden even with text set.
                binding.live.isVisible = live?.live == true && !live.liveInformation.isNullOrEmpty()
            }
        }
        bindEvents { item, binding ->
            binding.root.setOnClickListener {
                val journey = item()
                // The current live value decides the callback at tap time; no value yet, or a
                // failed request, counts as not live.
                if (journey.liveService.value?.live == true) interaction.onUserJourneyLiveTodClick(journey)
                else interaction.onUserJourneyTodClick(journey)
            }
        }
    }

private fun guidingRoadMapDelegate(interaction: HomeItemInteraction) =
    AdapterDelegateBuilder<GuidingRoadMapJourney, HomeItem, HomeBottomSheetItemGuidingRoadmapBinding>().apply {
        whenViewMatches { it is GuidingRoadMapJourney }
        bindBinding { inflater, parent -> HomeBottomSheetItemGuidingRoadmapBinding.inflate(inflater, parent, false) }
        bindLayout { item, binding, _ ->
            item.cardOptions?.applyOptionsToView(binding.root)
            // timeLeft both selects the plural form and is the number shown in it.
            binding.title.text = binding.root.context.resources.getQuantityString(
                R.plurals.home_guiding_time_left, item.timeLeft, item.timeLeft
            )
        }
        bindEvents { item, binding -> binding.root.setOnClickListener { interaction.onGuidingRoadMapItemClick(item()) } }
    }
