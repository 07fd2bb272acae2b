/*
 * Lists the cars of a car sharing context and opens the detail of a picked car. The
 * CarVehicleContext, call context and date come from the arguments, and the context also goes to
 * CarVehicleDetailViewModel as a Koin parameter. onViewCreated installs a header view supplied by
 * the view model, observes the car list and then asks for the cars. A click builds an
 * ItemDetailContext and navigates to CommercialBrandItemDetailFragment, passing the call context
 * and date on unchanged.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.sdk.result.EventObserver
import com.`is`.android.R
import com.`is`.android.data.action.CoreActionRepository
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The cars of a car sharing station or search: the CarVehicleContext comes in ARG_CONTEXT, with
 * the call context and date of a search. A car opens its detail.
 */
class CarVehicleDetailFragment : NavigationFragment() {

    /**
     * Lazy, so the arguments are read on first use; requireNotNull throws if no context was
     * passed.
     */
    private val context: CarVehicleContext by lazy {
        requireNotNull(requireArguments().getParcelable(CoreActionRepository.ARG_CONTEXT))
    }
    /**
     * May be null; a null value is passed on as null when a car is opened.
     */
    private val callContext: String? by lazy { arguments?.getString(CoreActionRepository.ARG_CALL_CONTEXT) }
    private val date: String? by lazy { arguments?.getString(CoreActionRepository.ARG_DATE) }

    private val viewModel: CarVehicleDetailViewModel by viewModel { parametersOf(context) }

    /**
     * Created once per fragment, so the same adapter is reattached when the view is recreated.
     */
    private val adapter = carVehicleAdapter { openVehicle(it) }

    /**
     * The brand name when the view model has one, else a generic title.
     */
    override fun hasToolbar() = ToolbarOptions(title = viewModel.getBrandName() ?: getString(R.string.car_vehicle_detail_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.car_vehicle_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = view.findViewById<FrameLayout>(R.id.header)
        val empty = view.findViewById<View>(R.id.empty)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The header container is emptied before each new header view is added, so headers never
        // stack.
        viewModel.getHeaderView(layoutInflater, viewLifecycleOwner.lifecycleScope, callContext, date)
            .observe(viewLifecycleOwner, EventObserver { headerView ->
                header.removeAllViews()
                header.addView(headerView)
            })
        viewModel.list.observe(viewLifecycleOwner) { vehicles ->
            adapter.items = vehicles
            // The empty view shows only when the list has no cars.
            empty.isVisible = vehicles.isEmpty()
        }
        // Called after the observers are registered, so a result is shown as soon as it is posted.
        viewModel.getCarVehicles()
    }

    private fun openVehicle(vehicle: CarVehicleItem) {
        // Form carries only the car id. Place and PlacePoi both become a Place detail that keeps
        // their placeItemId.
        val itemContext = when (val context = context) {
            CarVehicleContext.Form -> ItemDetailContext.Form(vehicle.id, ItemDetailContext.Form.Vehicle.CAR)
            is CarVehicleContext.Place -> ItemDetailContext.Place(context.placeItemId, vehicle.id, ItemDetailContext.Place.Vehicle.CAR)
            is CarVehicleContext.PlacePoi -> ItemDetailContext.Place(context.placeItemId, vehicle.id, ItemDetailContext.Place.Vehicle.CAR)
        }
        findNavController().navigate(
            CommercialBrandItemDetailFragment(),
            bundleOf(
                CoreActionRepository.ARG_CONTEXT to itemContext,
                CoreActionRepository.ARG_CALL_CONTEXT to callContext,
                CoreActionRepository.ARG_DATE to date
            )
        )
    }
}
