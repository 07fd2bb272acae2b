package com.`is`.android.helper

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.deeplink.DeepLinkInterceptorInterface
import com.calberio.core.util.coroutines.task
import com.calberio.log.Timber
import com.`is`.android.ISApp
import com.`is`.android.R
import com.`is`.android.domain.JourneysReponse
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.trip.TripParameter
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.domain.usecases.GetRideSharingUserJourneyUseCase
import com.`is`.android.tools.date.DateTools
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.Job
import org.koin.android.ext.android.get

/**
 * Reads the app links that open the app (scheme R.string.deep_link_scheme, host
 * R.string.deep_link_host) and hands what they ask for to [OnDeepLinkParsed]:
 * - /journeysettings (or the path of any [DeepLinkInterceptorInterface]): its screen,
 * - /resetpassword?email=&token=: the reset password screen,
 * - /trip?from_lat=&from_lon=&from_name=&to_lat=&to_lon=&to_name=&departure= or &arrival= (ISO
 * 8601): a trip search,
 * - /ridesharing?ad=&from=&to=: the journey of a ride sharing ad,
 * - /favoritejourney?name=: the road map of a favorite journey,
 * - /payment: the end of a payment,
 * - ?featureName=journeyRoadmapGuidance (see [buildDeepLinkUri]): the running guidance.
 */
class DeepLinkingHelper(private val activity: AppCompatActivity) {

    interface OnDeepLinkParsed {
        fun onResetPasswordRequested(email: String?, token: String?)
        fun onTripCreated(dialog: ProgressDialog?, tripParameter: TripParameter?)
        fun onJourneyCreated(journey: Journey?)
        fun onDisplayFavoriteJourney(favoriteJourneyName: String?)
        fun onGuidingArgsCreated()
        fun onCompletePayment()
        fun navigateTo(fragment: NavigationFragment)
        fun hasDeepLinkInfo(hasDeepLink: Boolean)
    }

    private var job: Job? = null

    /**
     * Handles the link of intent, if it has one of the app's links.
     */
    fun checkDynamicLink(intent: Intent?, interceptors: List<DeepLinkInterceptorInterface>, listener: OnDeepLinkParsed) {
        val uri = intent?.data?.takeIf { isAppLink(it) }
        if (uri == null) {
            listener.hasDeepLinkInfo(false)
            return
        }
        Timber.d("Deep link: $uri")
        listener.hasDeepLinkInfo(true)

        if (uri.getQueryParameter(PARAM_FEATURE_NAME) == FEATURE_GUIDANCE) {
            listener.onGuidingArgsCreated()
            return
        }

        val path = uri.pathSegments.firstOrNull()
        interceptors.firstOrNull { it.deepLink().path == path }?.let { interceptor ->
            (interceptor.target() as? NavigationFragment)?.let { listener.navigateTo(it) }
            return
        }

        when (path) {
            PATH_RESET_PASSWORD -> listener.onResetPasswordRequested(uri.getQueryParameter("email"), uri.getQueryParameter("token"))
            PATH_TRIP -> listener.onTripCreated(null, tripParameterOf(uri))
            PATH_RIDESHARING -> loadRideSharingJourney(uri, listener)
            PATH_FAVORITE_JOURNEY -> listener.onDisplayFavoriteJourney(uri.getQueryParameter("name"))
            PATH_PAYMENT -> listener.onCompletePayment()
            else -> Timber.w("Unknown deep link: $uri")
        }
    }

    /**
     * Stops the loading started for a link.
     */
    fun release() {
        job?.cancel()
        job = null
    }

    private fun isAppLink(uri: Uri): Boolean =
        uri.scheme == activity.getString(R.string.deep_link_scheme) && uri.host == activity.getString(R.string.deep_link_host)

    /**
     * A trip between the two points of the link, leaving or arriving at its date; null when a point
     * is missing.
     */
    private fun tripParameterOf(uri: Uri): TripParameter? {
        val from = poiOf(uri, "from") ?: return null
        val to = poiOf(uri, "to") ?: return null
        return TripParameter().apply {
            this.from = from
            this.to = to
            DateTools.parseISO8601Date(uri.getQueryParameter("departure"))?.let { departureTime = it }
            DateTools.parseISO8601Date(uri.getQueryParameter("arrival"))?.let { arrivalTime = it }
        }
    }

    private fun poiOf(uri: Uri, prefix: String): POI? {
        val lat = uri.getQueryParameter("${prefix}_lat")?.toDoubleOrNull() ?: return null
        val lon = uri.getQueryParameter("${prefix}_lon")?.toDoubleOrNull() ?: return null
        return POI(Place().apply {
            name = uri.getQueryParameter("${prefix}_name")
            this.lat = lat
            this.lon = lon
        })
    }

    private fun loadRideSharingJourney(uri: Uri, listener: OnDeepLinkParsed) {
        val adId = uri.getQueryParameter("ad") ?: return listener.onJourneyCreated(null)
        val useCase: GetRideSharingUserJourneyUseCase = activity.get()
        job = activity.lifecycleScope.task<JourneysReponse> {
            request { useCase(adId, uri.getQueryParameter("from"), uri.getQueryParameter("to")) }
            success { response -> listener.onJourneyCreated(response.journeys.firstOrNull()) }
            error { listener.onJourneyCreated(null) }
        }
    }

    companion object {
        private const val PARAM_FEATURE_NAME = "featureName"
        private const val FEATURE_GUIDANCE = "journeyRoadmapGuidance"
        private const val PATH_RESET_PASSWORD = "resetpassword"
        private const val PATH_TRIP = "trip"
        private const val PATH_RIDESHARING = "ridesharing"
        private const val PATH_FAVORITE_JOURNEY = "favoritejourney"
        private const val PATH_PAYMENT = "payment"

        /**
         * An app link carrying params as its query.
         */
        @JvmStatic
        fun buildDeepLinkUri(params: Map<String, Any>): Uri {
            val context = ISApp.appContext
            return Uri.Builder()
                .scheme(context.getString(R.string.deep_link_scheme))
                .authority(context.getString(R.string.deep_link_host))
                .apply { params.forEach { (key, value) -> appendQueryParameter(key, value.toString()) } }
                .build()
        }
    }
}
