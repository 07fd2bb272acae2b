/*
 * Shows the detail sheet for one ProximityItem, kept in item. show stores the item, binds it if a
 * view exists and asks the view model for more details; the detailed copy arrives through
 * itemMoreDetail and is bound only if its id still matches the item shown. bind fills the header,
 * tag, distance, duration, description, station availability and info blocks, then bindLines sets
 * the lines list for stops and bindActions gives the primary action to the home view model and
 * lists the other actions in the sheet. Brand zones fetched by the view model go to the map view
 * model, which draws them.
 */
package com.calberio.homearoundme.ui.aroundme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.calberio.core.ui.inflate
import com.calberio.feature.interop.instantbase.ActionInterop
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.PrimaryActionInfo
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.LineDepartureGroup
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.ui.aroundme.adapter.AroundMeDataBindingAdapters
import com.calberio.homearoundme.ui.aroundme.adapter.lineDetailAdapter
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Place
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The detail of the place or zone picked in the around-me list or on the map: what it is, how far,
 * its lines and next departures for a stop, and the actions offered on it.
 */
class AroundMeDetailBottomSheetFragment : NavigationFragment(false) {

    /**
     * Scoped to this fragment; it loads the details and brand zones of the item shown.
     */
    private val viewModel: AroundMeDetailBottomSheetViewModel by viewModel()
    /**
     * Resolved in the parent fragment's store, where the button over the map is driven.
     */
    private val homeViewModel: HomeViewModel by viewModel(owner = ParentViewModelOwner(this))
    private val mapViewModel: HomeMapViewModel by viewModel(owner = ParentViewModelOwner(this))
    private val actionInterop: ActionInterop by inject()

    /**
     * Lives on the fragment, not the view, so the item survives a new view and onViewCreated binds
     * it again.
     */
    private var item: ProximityItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.around_me_detail_bottom_sheet_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set once here; bindLines swaps the adapter for each item.
        view.findViewById<RecyclerView>(R.id.detail_lines).layoutManager = LinearLayoutManager(view.context)

        val loading = view.findViewById<ProgressBar>(R.id.detail_loading)
        viewModel.isLoading.observe(viewLifecycleOwner) { loading.isVisible = it }
        viewModel.itemMoreDetail.observe(viewLifecycleOwner) { event ->
            // Details of an item no longer shown are dropped.
            event.getContentIfNotHandled()?.takeIf { it.id == item?.id }?.let { bind(it) }
        }
        // The polygons of every fetched zone are flattened into one list before they are drawn;
        // the false flag is passed to drawZone as given.
        viewModel.brandZonesFetched.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { polygons ->
                mapViewModel.drawZone(polygons.zones.flatMap { it.polygons }, false)
            }
        }
        // Covers a show() that came while there was no view, and a view made again for the same
        // item.
        item?.let { bind(it) }
    }

    /**
     * Shows the item and asks for its details.
     */
    fun show(item: ProximityItem) {
        this.item = item
        // With no view, binding waits for onViewCreated; the detail request is sent either way.
        if (view != null) bind(item)
        viewModel.getMoreDetail(item)
    }

    private fun bind(item: ProximityItem) {
        // Set again here because bind is also reached from itemMoreDetail, whose detailed copy
        // then becomes the item shown.
        this.item = item
        // The item is stored before this return, so a bind without a view still records it.
        val view = view ?: return
        // detailInfo is only present for zones and brand only for branded items; other items leave
        // both null.
        val detailInfo = (item as? ZoneItem)?.getDetailInfo()
        val brand = (item as? AroundMeItem.Branded)?.brand
        with(AroundMeDataBindingAdapters) {
            view.findViewById<AppCompatImageView>(R.id.detail_icon).setIconFromIconColorAndOperator(item.iconRes, item.colorRes, brand)
        }
        // A branded item shows its brand name first, then a zone shows its detail title, then any
        // other item falls back to its own name.
        view.findViewById<TextView>(R.id.detail_title).text = brand?.name ?: detailInfo?.title ?: item.displayName()
        view.findViewById<TextView>(R.id.detail_tag).apply {
            // Zones give their own tag, stops show their mode.
            val transport = item as? Transport
            when {
                // A tag resource, when a zone gives one, wins over its plain tag.
                detailInfo != null -> text = detailInfo.tagRes?.let { getString(it) } ?: detailInfo.tag
                // For a transport item, the binding adapter's modeName extension writes the mode
                // on this TextView.
                transport != null -> with(AroundMeDataBindingAdapters) { modeName(transport.mode) }
                else -> text = null
            }
        }
        // With a distance of 120 this shows "120 m"; a null distance leaves the text null.
        view.findViewById<TextView>(R.id.detail_distance).text = item.distance?.let { "$it m" }
        view.findViewById<TextView>(R.id.detail_duration).apply {
            text = detailInfo?.duration
            // Shown only when the zone gives a duration.
            isVisible = detailInfo?.duration != null
        }
        view.findViewById<TextView>(R.id.detail_description).apply {
            text = detailInfo?.description ?: (item as? StopArea)?.city
            // Hidden when the resolved text is null or empty, for instance a stop area without a
            // city.
            isVisible = !text.isNullOrEmpty()
        }
        // A station's availability, as its row in the list shows it.
        val station = item as? KickScooterStation
        with(AroundMeDataBindingAdapters) {
            // Any item that is not a kick-scooter station passes AroundMeItem.NO_CAPACITY to both
            // fields.
            view.findViewById<TextView>(R.id.detail_vehicles).kickscooters(station?.availableVehicles ?: AroundMeItem.NO_CAPACITY)
            view.findViewById<TextView>(R.id.detail_stands).stands(station?.availableDocks ?: AroundMeItem.NO_CAPACITY)
        }
        view.findViewById<LinearLayout>(R.id.detail_info_blocks).apply {
            // Cleared first so that blocks from the previous item, or from an earlier bind of the
            // same item, do not pile up.
            removeAllViews()
            detailInfo?.infoBlocks?.inflate(this, layoutInflater)
        }
        bindLines(view, item)
        bindActions(view, item)
    }

    private fun bindLines(view: View, item: ProximityItem) {
        val lines = view.findViewById<RecyclerView>(R.id.detail_lines)
        // A stop area gets an adapter with no departures and its own lines; a clustered stop point
        // gets its line departures and, as items, the line of each of its entries.
        when (item) {
            is StopArea -> lines.adapter = lineDetailAdapter(emptyList(), ::onLineClicked).apply { items = item.lines }
            is ClusteredLineStopPoint -> lines.adapter = lineDetailAdapter(item.lineDepartures, ::onLineClicked)
                .apply { items = item.lines.map { it.line } }
            else -> lines.adapter = null
        }
        // The list shows only for the two kinds that set an adapter.
        lines.isVisible = lines.adapter != null
    }

    /**
     * The primary action goes on the button over the map, the others are listed in the sheet.
     */
    private fun bindActions(view: View, item: ProximityItem) {
        val container = view.findViewById<LinearLayout>(R.id.detail_actions)
        // Emptied first so that binding the same item again does not add its buttons twice.
        container.removeAllViews()
        val actions = item as? ProximityItem.Actions
        // An item without actions, or without a primary action, hides the button over the map;
        // when there is one, the button takes the item's colour.
        actions?.primaryAction?.let { homeViewModel.showPrimaryActionButton(PrimaryActionInfo(it, item.colorRes)) }
            ?: homeViewModel.hidePrimaryActionButton()
        // Buttons come in this order: the info action, then the secondary actions; an info action
        // and two secondary ones give three buttons.
        listOfNotNull(actions?.infoAction).plus(actions?.secondaryActions.orEmpty()).forEach { action ->
            container.addView(MaterialButton(view.context).apply {
                setText(action.labelRes)
                // A disabled action still gets its button, only greyed out.
                isEnabled = action.enabled
                setOnClickListener { onActionClicked(action) }
            })
        }
    }

    /**
     * Every action button in the sheet comes through here and goes to ActionInterop with this
     * fragment.
     */
    internal fun onActionClicked(action: Action) {
        actionInterop.onClick(action, this)
    }

    /**
     * Opens the next departures of the stop shown.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onLineClicked(line: Transport.Line, direction: String?, stopPoint: Place.StopPoint?, group: LineDepartureGroup?) {
        // Whatever line, direction or stop point was clicked, this opens the departures of the
        // stop shown; any item that is not a transport does nothing.
        val stop = item as? Transport ?: return
        // An item without a position passes null latitude and longitude.
        val position = item?.latLng
        (activity as? MainCalbeRio)?.let { mainCalbeRio ->
            NextDeparturesNavigationHelper.launchFragment(
                mainCalbeRio,
                null,
                item?.id,
                stop.name,
                position?.latitude,
                position?.longitude
            )
        }
    }

    /**
     * Only the kinds listed here have a name; any other item, such as a zone, yields null, and the
     * title then stays null unless a brand or a detail title gives one.
     */
    private fun ProximityItem.displayName(): String? = when (this) {
        is Transport -> name
        is BikePark -> name
        is BikeRentalAgency -> name
        is BikeSharingStation -> name
        is CarSharingStation -> name
        is ChargingStation -> name
        is FreeFloatingVehicle -> name
        is KickScooterStation -> name
        is Park -> name
        is ParkAndRide -> name
        is PointOfSale -> name
        is RideSharingAd -> name
        is RideSharingPark -> name
        is RideSharingStation -> name
        is SecureBikePark -> name
        else -> null
    }
}
