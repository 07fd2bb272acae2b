/*
 * Fetches the charging points of a station chosen from the last proximity search. The station must
 * be among the places found and be a charging station; its id and the current network id then fill
 * the request path. An unknown station, an unsuccessful reply or an exception from the call comes
 * back as Result.Error instead of being thrown.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.calberio.sdk.result.Result
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.IOException

/**
 * The charging points of a charging station found around the user, with their sockets, loaded
 * from the server.
 */
data class GetProximityChargingStationDocksUseCase(private val proximityRepository: ProximityRepository) : KoinComponent {

    private val appNetworkManager: AppNetworkManager by inject()

    /**
     * Built lazily, so the Koin lookups of the V3 base URL and the OkHttpClient happen only when
     * the first request is made.
     */
    private val service: ChargingStationService by lazy {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get<OkHttpClient>())
            .build()
            .create(ChargingStationService::class.java)
    }

    suspend operator fun invoke(placeItemId: String): Result<List<DockItem>> {
        val station = proximityRepository.getProximityPlaceItem(placeItemId) as? Place.ChargingStation
            ?: return Result.Error(IllegalStateException("No charging station with id $placeItemId"))
        return try {
            val response = service.getDocks(appNetworkManager.id, station.id)
            if (response.isSuccessful) {
                // A 2xx reply with no body gives an empty list, not an error.
                Result.Success(response.body().orEmpty())
            } else {
                // The error carries the HTTP code and the error body text as well as the
                // exception.
                Result.Error(
                    IOException("Error loading the charging points ${response.code()} ${response.message()}"),
                    response.code(),
                    response.errorBody()?.string()
                )
            }
        } catch (e: Exception) {
            // Exceptions from reading the error body land here too.
            Result.Error(e)
        }
    }

    internal interface ChargingStationService {
        @GET("networks/{networkId}/chargingStations/{id}/docks")
        suspend fun getDocks(@Path("networkId") networkId: Int, @Path("id") id: String): Response<List<DockItem>>
    }
}
