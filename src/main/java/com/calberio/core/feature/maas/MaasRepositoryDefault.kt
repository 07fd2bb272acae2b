/*
 * Supplies a MaasRepository that performs none of its operations, for builds without the MaaS
 * feature. Calls returning a Result give a Result.Error wrapping a NotImplementedError,
 * refreshProviders and getTaxiAction throw that error, and the two Unit-returning methods do
 * nothing. Callers that reach the throwing methods must catch the error themselves.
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

/**
 * Holds no state, so any number of instances behave alike.
 */
class MaasRepositoryDefault : MaasRepository {
    override suspend fun cancelBooking(
        id: String,
        brandId: String
    ): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun bookCar(
        itemId: String,
        stationId: String,
        brandId: String,
        callContext: String
    ): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun postLockVehicleWithCode(
        code: String,
        latLng: LatLng,
        brandId: String
    ): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun postReturnVehicleWithCode(
        usageKey: String,
        code: String,
        latLng: LatLng,
        brandId: String
    ): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun postUnlockVehicle(
        id: String,
        brandId: String,
        position: LatLng
    ): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun postUnlockVehicleWithCode(
        code: String,
        latLng: LatLng,
        brandId: String
    ): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    /**
     * Provider login state is never created or cleared here; both calls return the same error.
     */
    override fun createLoginToProviderState(brandId: String): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override fun clearProviderLoginState(): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun deleteProvider(brandId: String): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    override suspend fun createServiceAccount(brandId: String): Result<Unit> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    /**
     * Throws instead of returning an error, because the signature has no Result to carry it.
     */
    override suspend fun refreshProviders() {
        throw NotImplementedError("This action is reserved to MaaS applications")
    }

    /**
     * Throws for the same reason, since an Action must be returned.
     */
    override fun getTaxiAction(request: TaxiSearchRequest): Action {
        throw NotImplementedError("This action is reserved to MaaS applications")
    }

    override suspend fun getVehiclesFromQrCode(qrCode: String): Result<List<QrCodeVehicle>> = Result.Error(NotImplementedError("This action is reserved to MaaS applications"))

    /**
     * Does nothing and starts no download.
     */
    override fun startInvoiceDownloader(context: Context, brandId: String, bookingId: String) = Unit

    /**
     * Does nothing: neither onSuccess nor onError is called and the loader is left unchanged, so a
     * caller waiting on them gets no signal.
     */
    override fun bookTaxiAction(action: Action.Maas.MaasUsageTaxiWebservice, coroutineScope: CoroutineScope, fragment: NavigationFragment, loader: MutableLiveData<Boolean>?, onSuccess: () -> Unit, onError: (Result.Error) -> Unit) = Unit
}
