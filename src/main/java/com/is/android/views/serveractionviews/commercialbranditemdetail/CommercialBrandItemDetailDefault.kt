/*
 * Serves item-detail requests for one ItemDetailContext, but only the place-based car, bike and
 * kick scooter lookups do any work. Each of those casts the context to ItemDetailContext.Place,
 * passes its placeItemId and id to the matching use case and wraps the value in Result.Success.
 * Every other request throws instead of returning a Result. The two LiveData fields are exposed
 * for observers, and this class never writes to them.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdk.result.Result
import com.`is`.android.domain.usecases.GetProximityBikeStationBikeDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityKickScooterStationKickScooterDetailUseCase
import com.ncapdevi.fragnav.NavigationFragment
import kotlin.reflect.KClass

class CommercialBrandItemDetailDefault(
    override val context: ItemDetailContext,
    private val getCar: GetProximityCarStationCarDetailUseCase,
    private val getBike: GetProximityBikeStationBikeDetailUseCase,
    private val getKickScooter: GetProximityKickScooterStationKickScooterDetailUseCase
) : CommercialBrandItemDetailInterface {

    /**
     * Starts with no value, so observers receive nothing until another component posts a list.
     */
    override val detailsInfo = MutableLiveData<List<ItemDetailInfo>>()

    /**
     * Also starts empty; nothing in this class sets the position.
     */
    override val currentDetailInfoPosition = MutableLiveData<Int>()

    override suspend fun getSearchCarsInfo(
        callContext: String,
        date: String
    ): Result<List<ItemDetailInfo>> {
        // error() throws IllegalStateException, so a caller gets an exception rather than a failed
        // Result. The same holds for each request below down to checkProviderLoginState.
        error("This module is not able to satisfy this request")
    }

    override suspend fun getSearchTaxisInfo(): Result<List<ItemDetailInfo>> {
        error("This module is not able to satisfy this request")
    }

    override suspend fun getBookingInfo(): Result<ItemDetailInfo> {
        error("This module is not able to satisfy this request")
    }

    override fun getUnlockCodeInfo(): Result<ItemDetailInfo> {
        error("This module is not able to satisfy this request")
    }

    override fun getLockCodeInfo(): Result<ItemDetailInfo> {
        error("This module is not able to satisfy this request")
    }

    override fun getReturnCodeInfo(): Result<ItemDetailInfo> {
        error("This module is not able to satisfy this request")
    }

    override suspend fun getAuthCodeInfo(): Result<ItemDetailInfo> {
        error("This module is not able to satisfy this request")
    }

    override fun getVerificationCodeFragment(): KClass<NavigationFragment> {
        error("This module is not able to satisfy this request")
    }

    override fun checkProviderLoginState(brandId: String): Result<Unit> {
        error("This module is not able to satisfy this request")
    }

    override suspend fun getPlaceCarInfo(
        callContext: String,
        date: String
    ): Result<ItemDetailInfo> {
        // A context that is not ItemDetailContext.Place makes this cast throw ClassCastException,
        // which is not turned into a Result.
        val place = context as ItemDetailContext.Place
        // Nothing is caught here, so an exception from the use case reaches the caller. Any value
        // it returns is reported as success.
        return Result.Success(getCar(place.placeItemId, place.id))
    }

    override suspend fun getPlaceBikeInfo(): Result<ItemDetailInfo> {
        val place = context as ItemDetailContext.Place
        return Result.Success(getBike(place.placeItemId, place.id))
    }

    override suspend fun getPlaceKickScooterInfo(): Result<ItemDetailInfo> {
        val place = context as ItemDetailContext.Place
        return Result.Success(getKickScooter(place.placeItemId, place.id))
    }
}
