package com.`is`.android.domain.network.location

import android.content.Context
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.`is`.android.Parameters
import com.`is`.android.domain.network.location.bikesharingstation.BikeSharingStation
import com.`is`.android.domain.network.location.carsharingstation.CarSharingStation
import com.`is`.android.domain.network.location.parks.Park
import com.`is`.android.domain.network.location.parks.ParkAndRide
import com.`is`.android.domain.network.location.parks.Parking
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import java.util.concurrent.ConcurrentHashMap

/**
 * Told when the places of a kind are loaded for the network, or could not be.
 */
interface PlacesListener {
    fun onPlacesLoaded(places: List<Place>)

    fun onPlacesFailed(error: Throwable)
}

/**
 * The places of a network shown on the map, on the InstantCore V3 base URL.
 */
interface NetworkPlacesService {

    @GET("networks/{networkId}/parks")
    fun getParks(@Path("networkId") networkId: Int): Call<List<Park<Parking>>>

    @GET("networks/{networkId}/rideSharingParks")
    fun getRideSharingParks(@Path("networkId") networkId: Int): Call<List<Park<Parking>>>

    @GET("networks/{networkId}/parkAndRides")
    fun getParkAndRides(@Path("networkId") networkId: Int): Call<List<ParkAndRide>>

    @GET("networks/{networkId}/airports")
    fun getAirports(@Path("networkId") networkId: Int): Call<List<Place>>

    @GET("networks/{networkId}/bikeSharingStations")
    fun getBikeSharingStations(@Path("networkId") networkId: Int): Call<List<BikeSharingStation>>

    @GET("networks/{networkId}/carSharingStations")
    fun getCarSharingStations(@Path("networkId") networkId: Int): Call<List<CarSharingStation>>
}

private val networkPlacesService: NetworkPlacesService by lazy {
    val koin = GlobalContext.get()
    Retrofit.Builder()
        .baseUrl(koin.get<BaseUrlString.V3>().url)
        .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
        .client(koin.get<OkHttpClient>())
        .build()
        .create(NetworkPlacesService::class.java)
}

/**
 * The places of one kind, kept per network id so that a network is asked for them once. places
 * holds those of the network last loaded or read from the cache.
 */
open class NetworkPlacesCache<T : Place> {

    private val byNetwork = ConcurrentHashMap<Int, List<T>>()

    @Volatile
    var places: List<T> = emptyList()
        private set

    fun clear() {
        places = emptyList()
    }

    /**
     * True, with places set to them, when the places of the network were loaded before.
     */
    fun getFromCache(networkId: Int): Boolean {
        places = byNetwork[networkId] ?: return false
        return true
    }

    /**
     * Fetches the places of the configured network and keeps them; the listener is called on the
     * main thread.
     */
    fun load(context: Context, request: NetworkPlacesService.(Int) -> Call<List<T>>, listener: PlacesListener) {
        val networkId = Parameters.getNetwork(context)
        networkPlacesService.request(networkId).enqueue(object : Callback<List<T>> {
            override fun onResponse(call: Call<List<T>>, response: Response<List<T>>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    byNetwork[networkId] = body
                    places = body
                    listener.onPlacesLoaded(body)
                } else {
                    onFailure(call, IllegalStateException("Places not loaded: HTTP ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<List<T>>, t: Throwable) {
                Timber.w(t)
                listener.onPlacesFailed(t)
            }
        })
    }
}
