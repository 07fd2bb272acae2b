/*
 * Declares the booking, vehicle lock and unlock, provider account, taxi and invoice operations of
 * the MaaS feature, most as suspending calls that report failure through a Result.
 */
package com.calberio.core.feature.maas

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.journey.TaxiSearchRequest
import com.calberio.model.maas.data.QrCodeVehicle
import com.calberio.sdk.result.Result
import com.ncapdevi.fragnav.NavigationFragment

import kotlinx.coroutines.CoroutineScope

interface MaasRepository {
    suspend fun cancelBooking(id: String, brandId: String): Result<Unit>
    suspend fun bookCar(itemId: String, stationId: String, brandId: String, callContext: String): Result<Unit>
    suspend fun postLockVehicleWithCode(code: String, latLng: LatLng, brandId: String): Result<Unit>
    suspend fun postReturnVehicleWithCode(usageKey: String, code: String, latLng: LatLng, brandId: String): Result<Unit>
    suspend fun postUnlockVehicle(id: String, brandId: String, position: LatLng): Result<Unit>
    suspend fun postUnlockVehicleWithCode(code: String, latLng: LatLng, brandId: String): Result<Unit>
    fun createLoginToProviderState(brandId: String): Result<Unit>
    fun clearProviderLoginState(): Result<Unit>
    suspend fun deleteProvider(brandId: String): Result<Unit>
    suspend fun createServiceAccount(brandId: String): Result<Unit>
    /**
     * Returns nothing, so failures can only surface as thrown exceptions.
     */
    suspend fun refreshProviders()
    /**
     * Returns an Action directly rather than a Result, so failure can only surface as an
     * exception.
     */
    fun getTaxiAction(request: TaxiSearchRequest): Action
    suspend fun getVehiclesFromQrCode(qrCode: String): Result<List<QrCodeVehicle>>
    fun startInvoiceDownloader(context: Context, brandId: String, bookingId: String)
    /**
     * Reports through callbacks instead of a return value; loader is optional and onError receives
     * the Result.Error.
     */
    fun bookTaxiAction(action: Action.Maas.MaasUsageTaxiWebservice, coroutineScope: CoroutineScope, fragment: NavigationFragment, loader: MutableLiveData<Boolean>?, onSuccess: () -> Unit, onError: (Result.Error) -> Unit)
}
