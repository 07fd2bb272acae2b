/*
 * Shows the detail items of one MaaS item as a horizontal pager, with a primary action button for
 * the item in view, a menu of extra actions and, on request, a map. The view model is built from
 * the arguments and fetches the items. The fragment reports the snapped position back through
 * updateCurrentDetailInfo, and each change of position or connection refreshes the button from
 * detailsInfo. The button reference lives only as long as the view.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.SupportMapFragment
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdk.result.EventObserver
import com.`is`.android.R
import com.`is`.android.data.action.CoreActionRepository
import com.`is`.android.data.action.MixPanelViewContext
import com.`is`.android.data.action.onClickEventFromType
import com.`is`.android.tools.Tools
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The detail of a MaaS item (a car, a bike, a kick scooter, a booking or a code to enter): its
 * ItemDetailContext comes in ARG_CONTEXT, with the call context and date of a car search. The
 * items are paged side by side, under a map when they have a position or a path.
 */
class CommercialBrandItemDetailFragment : NavigationFragment() {

    private val itemContext: ItemDetailContext by lazy {
        // requireNotNull throws IllegalArgumentException on first access when ARG_CONTEXT is
        // missing.
        requireNotNull(requireArguments().getParcelable(CoreActionRepository.ARG_CONTEXT))
    }

    private val viewModel: CommercialBrandItemDetailViewModel by viewModel {
        // A missing call context or date is passed as an empty string, not null.
        parametersOf(
            itemContext,
            arguments?.getString(CoreActionRepository.ARG_CALL_CONTEXT).orEmpty(),
            arguments?.getString(CoreActionRepository.ARG_DATE).orEmpty()
        )
    }

    private var primaryAction: Button? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.item_detail_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.commercial_brand_item_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<View>(R.id.progressBar)
        val actionProgress = view.findViewById<View>(R.id.actionProgressBar)
        val more = view.findViewById<View>(R.id.more)
        primaryAction = view.findViewById(R.id.primaryAction)

        // A tap inside a row runs that row's action, with this fragment as host and the analytics
        // context of the kind of item.
        val adapter = itemDetailAdapter({ action -> action.onClickEventFromType(this, mixPanelViewContext()) }, this)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        // The horizontal layout together with the snap helper makes the list page one item at a
        // time.
        PagerSnapHelper().attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the list settles, the first fully visible item becomes the current one,
                    // e.g. position 2 after two swipes. NO_POSITION comes back when no item is
                    // fully visible, and it is skipped.
                    val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (position != RecyclerView.NO_POSITION) viewModel.updateCurrentDetailInfo(position)
                }
            }
        })
        more.setOnClickListener { BottomSheetMenu.show(requireActivity(), viewModel.menuItems) }

        viewModel.loading.observe(viewLifecycleOwner) { progress.isVisible = it == true }
        viewModel.actionSentLoading.observe(viewLifecycleOwner) { actionProgress.isVisible = it == true }
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver { message ->
            Tools.toast(context, message ?: getString(R.string.error))
        })
        viewModel.detailsInfo.observe(viewLifecycleOwner) { infos ->
            adapter.items = infos
            // The menu button shows only when the view model has menu items, and this is checked
            // again on each new list.
            more.isVisible = viewModel.menuItems.isNotEmpty()
        }
        // getOrNull ignores a position beyond the current list, e.g. position 3 with two items
        // leaves the button as it is.
        viewModel.currentDetailInfoPosition.observe(viewLifecycleOwner) { position ->
            viewModel.detailsInfo.value?.getOrNull(position)?.let { showPrimaryAction(it) }
        }
        viewModel.showMapEvent.observe(viewLifecycleOwner, EventObserver { showMap(view, it) })
        viewModel.connectionMade.observe(viewLifecycleOwner, EventObserver {
            // Shows again the primary action of the current item, taking position 0 when no
            // position has been reported yet.
            viewModel.detailsInfo.value?.getOrNull(viewModel.currentDetailInfoPosition.value ?: 0)?.let { showPrimaryAction(it) }
        })

        // The items are fetched unless the view is restored from saved state and the retained view
        // model already holds them, as after a rotation.
        if (savedInstanceState == null || viewModel.detailsInfo.value == null) {
            viewModel.getItemDetailInfo(this)
        }
    }

    override fun onDestroyView() {
        primaryAction = null
        super.onDestroyView()
    }

    private fun showPrimaryAction(info: ItemDetailInfo) {
        val button = primaryAction ?: return
        val action = info.primaryAction
        button.isVisible = action != null
        action?.let {
            button.setText(it.labelRes)
            // The listener is replaced on each call, so the button runs the action of the item
            // last shown; viewModel.loader goes along with it.
            button.setOnClickListener { _ -> it.onClickEventFromType(this, mixPanelViewContext(), loader = viewModel.loader) }
        }
    }

    private fun showMap(view: View, info: ItemDetailInfo) {
        view.findViewById<View>(R.id.map).isVisible = true
        // A map fragment already in the container is reused. Otherwise one is fetched from Koin
        // and committed at once, so it is attached before getMapAsync.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map)
            ?: getKoin().get<Fragment>(named("SupportMapFragmentStringQualifier")).also {
                childFragmentManager.beginTransaction().replace(R.id.map, it).commitNow()
            }
        (mapFragment as? SupportMapFragment)?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: MapKit) {
                viewModel.onMapReady(map)
                val points = viewModel.addMapData(map, info)
                // With two or more points the camera fits them all inside the padding; with one or
                // none it moves to the item through animateMapToDetailInfo.
                if (points.size > 1) {
                    val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, resources.getDimensionPixelSize(R.dimen.item_detail_map_padding)))
                } else {
                    viewModel.animateMapToDetailInfo()
                }
            }
        })
    }

    /**
     * Item kinds other than form, place and booking have no analytics view context.
     */
    private fun mixPanelViewContext(): MixPanelViewContext? = when (itemContext) {
        is ItemDetailContext.Form -> MixPanelViewContext.FORM_DETAIL
        is ItemDetailContext.Place -> MixPanelViewContext.AROUND_DETAIL
        is ItemDetailContext.Booking -> MixPanelViewContext.BOOK_DETAIL
        else -> null
    }
}
