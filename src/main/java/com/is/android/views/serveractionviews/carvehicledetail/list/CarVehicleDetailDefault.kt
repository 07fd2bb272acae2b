/*
 * Serves car-vehicle data for a detail screen whose content depends on the CarVehicleContext it is
 * given. The brand lookup handles every context case. Each vehicle getter casts the context to one
 * case and throws ClassCastException for any other, so callers must pick the getter that matches
 * the context. Header and list are plain LiveData holders that nothing in this class fills.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.maas.CarVehicleDetailInterface
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.sdk.result.Event
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarVehiclesUseCase
import kotlinx.coroutines.CoroutineScope

internal class CarVehicleDetailDefault(
    override val context: CarVehicleContext,
    private val getCars: GetProximityCarStationCarVehiclesUseCase,
    private val getBrand: GetPlaceItemBrandUseCase
) : CarVehicleDetailInterface {

    override val header = MutableLiveData<Event<View>>()

    /**
     * Ignores all its arguments and returns the same header holder each time, so observers see
     * only what other code posts to header.
     */
    override fun getHeaderView(
        inflater: LayoutInflater,
        coroutineScope: CoroutineScope,
        callContext: String?,
        date: String?
    ): LiveData<Event<View>> = header

    override val list = MutableLiveData<List<CarVehicleItem>>()

    override fun getBrandName(): String? {
        // The local val lets the when smart-cast in the Place and PlacePoi branches. Form carries
        // no place id, so it yields no brand.
        return when (val context = context) {
            CarVehicleContext.Form -> null
            is CarVehicleContext.Place -> getBrand.invoke(context.placeItemId)
            is CarVehicleContext.PlacePoi -> getBrand.invoke(context.poi.id)
        }?.name
    }

    override fun getPlaceCarVehicles(): List<CarVehicleItem> {
        return getCars.invoke((context as CarVehicleContext.Place).placeItemId)
    }

    override suspend fun getPlacePoiCarVehicles(): List<CarVehicleItem> {
        // context.placeItemId compiles because the as-cast just before it smart-casts the property
        // to PlacePoi. The POI's coordinates and the place item id are passed together.
        return getCars.invoke((context as CarVehicleContext.PlacePoi).poi.latLng, context.placeItemId)
    }

    override fun getSearchCarVehicles(): List<CarVehicleItem> {
        // Always throws IllegalStateException, because this implementation serves no search
        // results.
        error("This module is not able to satisfy this request")
    }
}
