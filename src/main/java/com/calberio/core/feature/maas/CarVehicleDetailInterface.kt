/*
 * Declares what a car sharing screen needs from a MaaS feature. It exposes the context it shows,
 * LiveData holders for its header view and its car list, and a brand name. It also offers three
 * ways to get cars: for a place, for a place's point of interest (which suspends), and for a
 * search.
 */
package com.calberio.core.feature.maas

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.sdk.result.Event
import kotlinx.coroutines.CoroutineScope

/**
 * Supplies the cars listed on a car sharing screen, for the place or search given by [context].
 */
interface CarVehicleDetailInterface {
    val context: CarVehicleContext
    val header: MutableLiveData<Event<View>>
    val list: MutableLiveData<List<CarVehicleItem>>

    /**
     * The header comes back as LiveData, so the view can arrive after this call returns, with
     * coroutineScope available for that work.
     */
    fun getHeaderView(inflater: LayoutInflater, coroutineScope: CoroutineScope, callContext: String?, date: String?): LiveData<Event<View>>

    fun getBrandName(): String?

    fun getPlaceCarVehicles(): List<CarVehicleItem>

    suspend fun getPlacePoiCarVehicles(): List<CarVehicleItem>

    fun getSearchCarVehicles(): List<CarVehicleItem>
}
