/*
 * Holds the bikes of one proximity station for a screen. The list is fetched once, synchronously,
 * while the view model is being built, and is exposed read-only through list. The brand name is
 * looked up with the same station id each time it is asked for.
 */
package com.`is`.android.views.serveractionviews.bikestationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.model.core.data.serveractionsviews.bikestationdetail.BikeStationItem
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.usecases.GetPlaceItemBrandUseCase
import com.`is`.android.domain.usecases.GetProximityBikeStationBikesUseCase

internal class BikeStationDetailViewModel(
    getBikes: GetProximityBikeStationBikesUseCase,
    val sdkTagManager: SDKTagManager,
    private val proximityItemId: String,
    private val getBrand: GetPlaceItemBrandUseCase
) : ViewModel() {
    private val _list = MutableLiveData<List<BikeStationItem>>()

    init {
        _list.value = getBikes.invoke(proximityItemId)
    }

    val list: LiveData<List<BikeStationItem>> get() = _list

    fun getBrandName(): String? {
        // Calls the use case again on every call, with no caching, and yields null whenever the
        // use case returns no brand.
        return getBrand.invoke(proximityItemId)?.name
    }
}
