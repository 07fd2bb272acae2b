/*
 * Koin definitions wiring the road map and crowdsourced elevators view models, which share one
 * elevators repository.
 */
package com.`is`.android.views.roadmapv2

import com.`is`.android.Contents
import com.`is`.android.views.elevator.crowdsourcing.CrowdSourcingElevatorsViewModel
import com.`is`.android.views.elevator.crowdsourcing.repository.ElevatorsRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val roadMapModule = module {
    // Built once on first request, so the network id read here stays fixed afterwards.
    single {
        ElevatorsRepository(
            networkId = Contents.get().network.id
        )
    }
    viewModel {
        // getOrNull lets wootric be null when nothing provides it.
        RoadMapViewModel(
            application = androidApplication(),
            sdkTagManager = get(),
            guidingManager = get(),
            guidingRepo = get(),
            journeyRepository = get(),
            wootric = getOrNull(),
            context = get(),
            favoriteJourneyManager = get()
        )
    }

    viewModel {
        // Gets the single repository instance.
        CrowdSourcingElevatorsViewModel(
            elevatorsRepository = get()
        )
    }
}
