/*
 * Builds the around-me list adapter from one delegate per kind of row. Each delegate pairs a
 * matcher that picks its items, a factory that inflates the row binding, a binder that fills it,
 * and a click handler. Rows with data binding go through dataDelegate and rows with view binding
 * through viewDelegate; both send a click on the row root to onItemClicked. The category row
 * differs: its delegate builds a nested horizontal adapter when the row is created and only swaps
 * that adapter's items when the row is bound.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.calberio.core.util.adapters.AdapterBuilder
import com.calberio.core.util.adapters.AdapterDelegateBuilder
import com.calberio.core.util.adapters.AdapterDelegateDataBuilder
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ConstructionArea
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryRecyclerViewBinding
import com.calberio.model.core.data.layouts.ProximityFilters
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * The around-me list: the category filters, then one row per kind of place or zone, then the
 * footer. A click on a row, the footer included, goes to onItemClicked.
 */
internal fun aroundMeAdapter(
    inflater: LayoutInflater,
    onCategoryClicked: (ProximityFilters.Category?) -> Unit,
    onItemClicked: (ListItem) -> Unit
): AsyncListDifferDelegationAdapter<ListItem> = AdapterBuilder<ListItem>().apply {
    // The adapter diffs each new list asynchronously; this callback decides which old and new rows
    // are the same.
    diffCallback(DiffCallback())
    // The category row is registered first and handles category clicks, not item clicks.
    withView(categoryDelegate(inflater, onCategoryClicked))
    // withDataView takes the delegates that dataDelegate builds for rows with a ViewDataBinding.
    withDataView(dataDelegate(BikeParkMatcher, BikeParkInflater, BikeParkBinder, onItemClicked))
    withDataView(dataDelegate(BikeRentalAgencyMatcher, BikeRentalAgencyInflater, BikeRentalAgencyBinder, onItemClicked))
    withDataView(dataDelegate(BikeSharingStationMatcher, BikeSharingStationInflater, BikeSharingStationBinder, onItemClicked))
    withDataView(dataDelegate(CarSharingStationMatcher, CarSharingStationInflater, CarSharingStationBinder, onItemClicked))
    withDataView(dataDelegate(ChargingStationPredicate, ChargingStationInflater, ChargingStationBinder, onItemClicked))
    withDataView(dataDelegate(KickScooterStationPredicate, KickScooterStationInflater, KickScooterStationBinder, onItemClicked))
    withDataView(dataDelegate(ParkAndRideMatcher, ParkAndRideInflater, ParkAndRideBinder, onItemClicked))
    withDataView(dataDelegate(ParkMatcher, ParkInflater, ParkBinder, onItemClicked))
    withDataView(dataDelegate(PointOfSaleMatcher, PointOfSaleInflater, PointOfSaleBinder, onItemClicked))
    withDataView(dataDelegate(RideSharingAdMatcher, RideSharingAdInflater, RideSharingAdBinder, onItemClicked))
    withDataView(dataDelegate(RideSharingParkMatcher, RideSharingParkInflater, RideSharingParkBinder, onItemClicked))
    withDataView(dataDelegate(RideSharingStationItemPredicate, RideSharingStationBindingFactory, RideSharingStationBinder, onItemClicked))
    withDataView(dataDelegate(TodZonePredicate, TodZoneBindingFactory, TodZoneBinder, onItemClicked))
    // withView takes the delegates that viewDelegate builds for rows with a plain ViewBinding.
    withView(viewDelegate(FreeFloatingVehiclePredicate, FreeFloatingInflater, FreeFloatingBinder, onItemClicked))
    withView(viewDelegate(SecureBikeParkItemPredicate, SecureBikeParkBindingFactory, SecureBikeParkBinder, onItemClicked))
    // Construction areas are matched by their type alone.
    withView(viewDelegate({ it is ConstructionArea }, ConstructionAreaInflater, ConstructionAreaBinder, onItemClicked))
    withView(viewDelegate(StopAreaItemPredicate, StopAreaBindingFactory, { item: StopArea, binding, _ ->
        with(AroundMeDataBindingAdapters) {
            binding.icon.setIconFromIconColorAndOperator(item.iconRes, item.colorRes, null)
            binding.title.text = item.name
            binding.description.text = item.city.orEmpty()
            binding.distance.distance(item.distance)
            binding.lines.text = item.lines.joinToString(" ") { it.number }
        }
    }, onItemClicked))
    withView(viewDelegate(ClusteredLineStopPointPredicate, LineStopPointInflater, { item: ClusteredLineStopPoint, binding, _ ->
        with(AroundMeDataBindingAdapters) {
            binding.icon.setIconFromIconColorAndOperator(item.iconRes, item.colorRes, null)
            binding.title.text = item.name
            binding.description.modeName(item.mode)
            binding.distance.distance(item.distance)
            binding.lines.text = item.lines.map { it.line.number }.distinct().joinToString(" ")
        }
    }, onItemClicked))
    // The footer has nothing to bind, but its root still gets the click that goes to
    // onItemClicked.
    withView(viewDelegate<ListItem, ViewBinding>(FooterInfoPredicate, MoreInfosInflater, { _, _, _ -> }, onItemClicked))
}.build(inflater)

/**
 * The category row holds its own list of filters, created with the row.
 */
private fun categoryDelegate(
    inflater: LayoutInflater,
    onCategoryClicked: (ProximityFilters.Category?) -> Unit
) = AdapterDelegateBuilder<CategoryItem, ListItem, AroundMeBottomSheetItemCategoryRecyclerViewBinding>().apply {
    whenViewMatches(CategoryMatcher)
    // The nested adapter is made when the row's binding is created, not on each bind, so its diff
    // state carries over from one bind to the next.
    bindBinding { layoutInflater, parent ->
        CategoryInflater(layoutInflater, parent).also {
            it.categoryRecyclerView.layoutManager =
                LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            it.categoryRecyclerView.adapter = aroundMeCategoryAdapter(inflater, onCategoryClicked)
        }
    }
    // Only the items change on bind; the cast cannot check the type argument because generics are
    // erased, hence the suppression, and the as? skips the update if the adapter is of another
    // type.
    bindLayout { item, binding, _ ->
        @Suppress("UNCHECKED_CAST")
        (binding.categoryRecyclerView.adapter as? AsyncListDifferDelegationAdapter<CategoryItem.Mode>)?.items = item.items
    }
    bindEvents(CategoryBinder)
}

private fun <I : ListItem, B : ViewDataBinding> dataDelegate(
    matches: (ListItem) -> Boolean,
    inflate: (LayoutInflater, ViewGroup) -> B,
    bind: (I, B, List<Any>) -> Unit,
    onItemClicked: (ListItem) -> Unit
) = AdapterDelegateDataBuilder<I, ListItem, B>().apply {
    whenViewMatches(matches)
    bindBinding(inflate)
    bindLayout(bind)
    // item is called inside the listener, so the click reports the item bound when the click
    // happens, not when the listener was set.
    bindEvents { item, binding -> binding.root.setOnClickListener { onItemClicked(item()) } }
}

/**
 * The same wiring as dataDelegate, for rows with a plain ViewBinding.
 */
private fun <I : ListItem, B : ViewBinding> viewDelegate(
    matches: (ListItem) -> Boolean,
    inflate: (LayoutInflater, ViewGroup) -> B,
    bind: (I, B, List<Any>) -> Unit,
    onItemClicked: (ListItem) -> Unit
) = AdapterDelegateBuilder<I, ListItem, B>().apply {
    whenViewMatches(matches)
    bindBinding(inflate)
    bindLayout(bind)
    // As in dataDelegate, the item is read when the click happens.
    bindEvents { item, binding -> binding.root.setOnClickListener { onItemClicked(item()) } }
}
