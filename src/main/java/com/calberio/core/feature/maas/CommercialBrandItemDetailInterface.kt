/*
 * Declares what a brand's item detail screen needs: its context, the fragment class for code
 * verification, observable detail entries with the selected position, and lookups that each return
 * a Result for codes, placing vehicles, bookings, searches and authorisation.
 */
package com.calberio.core.feature.maas

import androidx.lifecycle.MutableLiveData

import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdk.result.Result
import com.ncapdevi.fragnav.NavigationFragment

import kotlin.reflect.KClass

interface CommercialBrandItemDetailInterface {
  val context: ItemDetailContext
  /**
   * Returns a fragment class, not an instance, so the caller creates the screen.
   */
  fun getVerificationCodeFragment(): KClass<out NavigationFragment>
  val currentDetailInfoPosition: MutableLiveData<Int>
  val detailsInfo: MutableLiveData<List<ItemDetailInfo>>
  fun getLockCodeInfo(): Result<ItemDetailInfo>
  fun getUnlockCodeInfo(): Result<ItemDetailInfo>
  fun getReturnCodeInfo(): Result<ItemDetailInfo>
  /**
   * Car placement and car search take a call context and date string; the other place and search
   * lookups take no arguments.
   */
  suspend fun getPlaceCarInfo(callContext: String, date: String): Result<ItemDetailInfo>
  suspend fun getPlaceBikeInfo(): Result<ItemDetailInfo>
  suspend fun getPlaceKickScooterInfo(): Result<ItemDetailInfo>
  suspend fun getBookingInfo(): Result<ItemDetailInfo>
  suspend fun getSearchCarsInfo(callContext: String, date: String): Result<List<ItemDetailInfo>>
  suspend fun getSearchTaxisInfo(): Result<List<ItemDetailInfo>>
  suspend fun getAuthCodeInfo(): Result<ItemDetailInfo>
  /**
   * Not suspending, so it returns at once with a Result.
   */
  fun checkProviderLoginState(brandId: String): Result<Unit>
}
