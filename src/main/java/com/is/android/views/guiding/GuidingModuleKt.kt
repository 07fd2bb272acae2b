/*
 * Koin module wiring the guiding feature: view models get their dependencies from the container,
 * the repository and use case are shared singletons, and named factories supply the main activity
 * class, a notification channel id and deep-link arguments.
 */
package com.`is`.android.views.guiding

import android.app.Activity
import com.`is`.android.geovelo.domain.NavigationDeepLink
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.guiding.data.GuidingRepository
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.guiding.usecase.GetGuidingUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal val guidingModule = module {

	viewModel {
		BikeGuidingViewModel(
			application = androidApplication(),
			navManager = get(),
			searchBikeItinerary = get(),
			bikeItineraryRepository = get(),
			fusedLocationClient = get(),
			prefs = get()
		)
	}

	viewModel {
		GuidingViewModel(
			context = get(),
			appNetworkManager = get(),
			sdkTagManager = get(),
			guidingManager = get(),
			ttsHelper = get(),
			getGuidingUseCase = get(),
			fusedLocationClient = get(),
			journeyRepository = get()
		)
	}

	single {
		GuidingRepository()
	}

	// The use case receives the same singleton repository declared above.
	single {
		GetGuidingUseCase(
			guidingRepository = get()
		)
	}

	// Typed as Class<out Activity> so the GuidingManager declared below can resolve it by this
	// qualifier.
	factory(named("mainActivityClass")) { MainCalbeRio::class.java as Class<out Activity> }
	factory(named("guidingNotificationChannelId")) { "4" }
	// A factory, so each resolution reads GuidingManager's current deepLink rather than caching
	// one snapshot.
	factory(named("deepLinkJourneyArgs")) {
		val guidingDeepLink = get<GuidingManager>().deepLink
		NavigationDeepLink(guidingDeepLink.uri, guidingDeepLink.extra)
	}

	single {
		GuidingManager(mainActivityClass = get(named("mainActivityClass")))
	}
}
