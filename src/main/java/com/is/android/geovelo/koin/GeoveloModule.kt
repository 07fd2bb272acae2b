package com.`is`.android.geovelo.koin

import com.`is`.android.geovelo.data.itinerary.ItineraryRepository
import com.`is`.android.geovelo.domain.BikeGuidingSearchItineraryUseCase
import com.`is`.android.geovelo.domain.NavigationManagerWrapper
import org.koin.dsl.module

/**
 * Bike guidance: one itinerary and one guidance for the app, shared by every screen.
 */
val geoveloModule = module {
    single { ItineraryServiceDefinition(this, it) }
    single { ItineraryRepository(get(), get()) }
    factory { BikeGuidingSearchItineraryUseCase(get()) }
    single { NavigationManagerWrapper(get()) }
}
