package com.calberio.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.calberio.core.koin.util.tryLoadKoinModules
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.place.CheckPlacePoi
import com.calberio.model.core.data.place.Poi
import com.calberio.model.search.data.toPoi
import com.calberio.model.search.data.toSearchPlace
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.sdk.result.Result
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.module.Module
import java.lang.reflect.Modifier
import kotlin.coroutines.resume
import kotlin.reflect.KClass

/**
 * The features of the application. Each one is switched by the int field of the same name in the
 * application's BuildConfig (0 off, 1 by its preference, 2 on) and is only available when its
 * Koin modules, named by koinModule, are part of the application.
 */
sealed class Feature : KoinComponent {

    interface FeatureInfo {
        val name: String
        val preferenceName: String?

        /**
         * Class holding the feature's Koin modules, or null when the feature has none of its own.
         */
        val koinModule: String?
    }

    object Authentication : Feature(), FeatureInfo {
        override val name = "authentication"
        override val preferenceName = "pref_feature_authentication"
        override val koinModule: String? = "com.calberio.authentication.koin.AuthenticationModules"

        private const val MAIN_FRAGMENT = "com.is.android.views.authentication.commons.AuthenticationFlowFragment"
        private const val RESET_PASSWORD_FRAGMENT = "com.is.android.views.passwordreset.ResetPasswordFragment"

        /**
         * The screen that starts the login or registration flow of the application.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getMainClass(context: Context?): KClass<out Fragment> = getFragmentWithName(MAIN_FRAGMENT).kotlin

        /**
         * The screen that sets a new password from a reset link.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getResetPasswordClass(context: Context?): Class<out Fragment> = getFragmentWithName(RESET_PASSWORD_FRAGMENT)
    }

    object Eticketing : Feature(), FeatureInfo {
        override val name = "eticketing"
        override val preferenceName = "pref_feature_eticketing"
        override val koinModule: String? = "com.calberio.android.eticketing.koin.EticketingModules"
    }

    object SmsEticketing : Feature(), FeatureInfo {
        override val name = "smseticketing"
        override val preferenceName = "pref_feature_smseticketing"
        override val koinModule: String? = "com.calberio.eticketingsms.koin.EticketingSmsModules"
    }

    object Maas : Feature(), FeatureInfo {
        override val name = "maas"
        override val preferenceName = "pref_feature_maas"
        override val koinModule: String? = "com.calberio.maas.koin.MaasModules"
    }

    object OnBoarding : Feature(), FeatureInfo {
        override val name = "onboarding"
        override val preferenceName = "pref_feature_onboarding"
        override val koinModule: String? = "com.calberio.onboarding.koin.OnBoardingModules"
    }

    object HomeAroundMe : Feature(), FeatureInfo {
        override val name = "homearoundme"
        override val preferenceName = "pref_feature_homearoundme"
        override val koinModule: String? = "com.calberio.homearoundme.koin.HomeModuleKt"

        /**
         * Set by the home screen while it is shown.
         */
        var homeListener: HomeListener? = null

        object MapCluster : FeatureInfo {
            override val name = "mapcluster"
            override val preferenceName = "pref_feature_mapcluster"
            override val koinModule: String? = null
        }

        interface HomeListener {
            fun launchAroundMe()

            fun onCategorySelected(category: ProximityFilters.Category)
        }
    }

    object Route : Feature(), FeatureInfo {
        override val name = "route"
        override val preferenceName = "pref_feature_route"
        override val koinModule: String? = "com.calberio.route.koin.RouteModuleKt"

        private const val ROUTE_FRAGMENT = "com.calberio.route.ui.RouteFragment"
        private const val INTENT_PARAM = "$ROUTE_FRAGMENT.intent-param"

        /**
         * Opens the trip search from departure to entry.
         */
        fun startRoute(context: NavigationFragment, entry: Poi, departure: Poi) {
            startRouteWithParameters(context, departure, entry)
        }

        /**
         * Opens the trip search from from to to; parkingPoiId, when given, is the car park where
         * the trip changes to public transport.
         */
        fun startRouteWithParameters(fragment: NavigationFragment, from: Poi?, to: Poi?, parkingPoiId: String? = null) {
            val request = JourneyRequest(
                from = from?.let { JourneyRequest.From(it) },
                to = to?.let { JourneyRequest.To(it) },
                park = parkingPoiId?.let { JourneyRequest.ParkParameters(leaveCarAtPark = true, parkPoiId = it) }
            )
            val routeFragment = getFragmentWithName(ROUTE_FRAGMENT).newInstance()
            fragment.findNavController().navigate(routeFragment, bundleOf(INTENT_PARAM to request))
        }

        fun setRouteRefreshFlag(flag: Boolean, fragment: NavigationFragment) {
            get<com.calberio.core.domain.SetRouteRefreshFlag>().invoke(flag, fragment)
        }

        fun setAvoidDisruptionFlag(flag: Boolean, fragment: NavigationFragment) {
            get<com.calberio.core.domain.SetAvoidDisruptionFlag>().invoke(flag, fragment)
        }

        /**
         * Stores the line so that the next trip searches avoid it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun addAvoidLine(context: Context, avoidLine: AvoidLine) {
            get<JourneyRepository>().avoidLine(avoidLine)
        }

        /**
         * Stores the stop so that the next trip searches avoid it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun addAvoidStop(context: Context, avoidStop: AvoidStop) {
            get<JourneyRepository>().avoidStop(avoidStop)
        }
    }

    object Search : Feature(), FeatureInfo {
        override val name = "search"
        override val preferenceName = "pref_feature_search"
        override val koinModule: String? = "com.calberio.search.koin.SearchModuleKt"

        private const val SEARCH_ACTIVITY = "com.calberio.search.ui.SearchActivity"
        private const val REMOVE_RECENT_ITEM_SERVICE = "com.calberio.search.domain.RemoveRecentItemIntentService"

        /**
         * Gets the origin and destination chosen in the search screen.
         */
        var searchListener: SearchListener? = null

        /**
         * Gets the result of each recent item removal.
         */
        var recentListener: RecentListener? = null

        enum class SearchMode {
            ORIGIN,
            DESTINATION,
            BOTH,
            VIA,
            SEARCH,
            SEARCH_AROUNDME,
            ADD_FAVORITE
        }

        interface SearchListener {
            fun onFromToSelected(fromTo: Pair<Poi, Poi>)
        }

        interface RecentListener {
            fun onRecentItemDeleted(result: Result<Unit>)
        }

        /**
         * Opens the search screen and suspends until a place is chosen: the destination in
         * DESTINATION mode, the origin otherwise. poi is the other end of the trip, when known.
         */
        suspend fun getPoi(activity: Activity, mode: SearchMode = SearchMode.SEARCH, poi: Poi? = null): Poi =
            getFromTo(activity, mode, poi).let { if (mode == SearchMode.DESTINATION) it.second else it.first }

        /**
         * Opens the search screen and suspends until it hands both ends of the trip: the origin
         * falls back to the user's position there.
         */
        suspend fun getFromTo(activity: Activity, mode: SearchMode, poi: Poi? = null): Pair<Poi, Poi> =
            suspendCancellableCoroutine { continuation ->
                val listener = object : SearchListener {
                    override fun onFromToSelected(fromTo: Pair<Poi, Poi>) {
                        searchListener = null
                        if (continuation.isActive) {
                            continuation.resume(fromTo)
                        }
                    }
                }
                searchListener = listener
                continuation.invokeOnCancellation {
                    if (searchListener === listener) searchListener = null
                }

                val intent = Intent(activity, getActivityWithName(SEARCH_ACTIVITY))
                    .putExtra("intent-search-mode", mode.name)
                when (mode) {
                    SearchMode.DESTINATION -> poi?.let { intent.putExtra("intent-origin-poi", it as Parcelable) }
                    SearchMode.ORIGIN -> poi?.let { intent.putExtra("intent-destination-poi", it as Parcelable) }
                    else -> Unit
                }
                activity.startActivity(intent)
            }

        /**
         * The places recently chosen in the search, most recent first, at most max of them.
         */
        @Suppress("UNUSED_PARAMETER")
        suspend fun getRecentItems(context: Context, max: Int = Int.MAX_VALUE): List<Poi> =
            when (val result = get<PlaceRepository>().getRecentPlaceItems()) {
                is Result.Success -> result.data.take(max).map { it.toPoi() }
                is Result.Error -> emptyList()
            }

        /**
         * Replaces each stored recent place by its up-to-date version.
         */
        @Suppress("UNUSED_PARAMETER")
        fun updateRecentItems(context: Context, items: List<CheckPlacePoi>) {
            val repository = get<PlaceRepository>()
            items.forEach { item ->
                try {
                    repository.deleteSearchItemById(item.oldPoi.id)
                    repository.addItem(item.newPoi.toSearchPlace())
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
        }

        /**
         * Removes a recent place in the background; the result goes to recentListener.
         */
        fun removeRecentItem(context: Context, id: String) {
            context.startService(
                Intent().setClassName(context, REMOVE_RECENT_ITEM_SERVICE)
                    .putExtra("intent-search-place-id", id)
            )
        }
    }

    object Settings : Feature(), FeatureInfo {
        override val name = "settings"
        override val preferenceName = "pref_feature_settings"
        override val koinModule: String? = null

        private const val JOURNEY_SETTINGS_FRAGMENT = "com.is.android.views.settings.journey.JourneySettingsFragment"

        /**
         * Opens the journey settings and suspends until the user leaves them.
         */
        suspend fun changeSettings(navController: NavController) {
            val fragment = getFragmentWithName(JOURNEY_SETTINGS_FRAGMENT).newInstance()
            suspendCancellableCoroutine<Unit> { continuation ->
                fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && continuation.isActive) {
                        continuation.resume(Unit)
                    }
                })
                navController.navigate(fragment)
            }
        }
    }

    companion object {
        private val features: List<FeatureInfo> by lazy {
            listOf(Authentication, Eticketing, SmsEticketing, Maas, OnBoarding, HomeAroundMe, Route, Search, Settings)
        }

        /**
         * Loads into Koin the modules of every feature available in the application. caller
         * names who asks, for the log.
         */
        fun injectFeatures(caller: String) {
            Timber.d("Injecting features for $caller")
            features.forEach { feature ->
                feature.koinModule?.let { className ->
                    // Definitions already loaded stay: ISApp loads every feature at start, the
                    // home map as its switch says.
                    if (isClassPresent(className)) tryLoadKoinModules(featureModules(className), allowOverride = false)
                }
            }
        }

        /**
         * The modules exposed by the class: the values of its object or file properties of type
         * Module or List of Module.
         */
        internal fun featureModules(className: String): List<Module> {
            val clazz = Class.forName(className)
            val instance = try {
                clazz.getField("INSTANCE").get(null)
            } catch (e: NoSuchFieldException) {
                null
            }
            return clazz.methods
                .filter { method ->
                    method.parameterTypes.isEmpty() &&
                        (Module::class.java.isAssignableFrom(method.returnType) || List::class.java.isAssignableFrom(method.returnType)) &&
                        (Modifier.isStatic(method.modifiers) || instance != null)
                }
                .flatMap { method ->
                    when (val value = method.invoke(if (Modifier.isStatic(method.modifiers)) null else instance)) {
                        is Module -> listOf(value)
                        is List<*> -> value.filterIsInstance<Module>()
                        else -> emptyList()
                    }
                }
        }
    }
}
