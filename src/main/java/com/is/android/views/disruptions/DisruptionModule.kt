/*
 * Registers the Koin definitions for the disruption and schedule screens. View models are created
 * per screen request, and the two factories at the bottom build fresh domain helpers that feed
 * LineDisruptionsViewModel. DisruptionRepository and TTSHelper are kept as shared singletons. Any
 * dependency pulled with get() must be defined in a module loaded into the same Koin container, or
 * resolution fails at runtime.
 */
package com.`is`.android.views.disruptions

import com.`is`.android.Contents
import com.`is`.android.data.disruptions.DisruptionRepository
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.HandleFavoriteScheduleClickUseCase
import com.`is`.android.helper.TTSHelper
import com.`is`.android.views.disruptions.linedisruptionsv2.LineDisruptionsViewModel
import com.`is`.android.views.disruptions.linedisruptionsv2.domain.ExtractDisruptionsFromResponse
import com.`is`.android.views.disruptions.linedisruptionsv2.domain.MapDisruptionsToListItem
import com.`is`.android.views.disruptions.viewmodel.DisruptionViewModel
import com.`is`.android.views.disruptions.viewmodel.FavoriteLineDisruptionViewModel
import com.`is`.android.views.schedules.nextdepartures.SchedulesViewModel
import com.`is`.android.views.schedules.stops.LineDetailViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val disruptionModule: Module = module {
    // Both get() calls resolve by the constructor parameter types, so each of those types must
    // have a definition somewhere.
    viewModel {
        DisruptionViewModel(
            androidApplication(),
            get(),
            get()
        )
    }
    viewModel { SchedulesViewModel(androidApplication()) }
    viewModel { LineDetailViewModel() }
    // getOrNull passes null for user when no definition exists, instead of throwing like get().
    viewModel {
        FavoriteLineDisruptionViewModel(
            sdkTagManager = get(),
            context = get(),
            manager = get(),
            user = getOrNull()
        )
    }
    // The two parameters are destructured by position, so callers must pass them with parametersOf
    // in this order: line id first, then the Twitter feed flag. Swapping them fails at runtime, not
    // at compile time.
    viewModel { (lineId: String, isTwitterFeedEnabled: Boolean) ->
        LineDisruptionsViewModel(
            sdkTagManager = get(),
            lineId = lineId,
            isTwitterFeedEnabled = isTwitterFeedEnabled,
            lineRepository = get(),
            extractDisruptionsFromResponse = get(),
            mapDisruptionsToListItem = get(),
            linesDisruptionManager = get()
        )
    }
    // As a factory, each resolution builds a new instance, with its constructor argument resolved
    // by type.
    factory { ExtractDisruptionsFromResponse(get()) }
    factory { MapDisruptionsToListItem() }

    // Koin does not cache this result and calls getInstance again on every resolution.
    factory { FavoritesManager.getInstance(androidApplication()) }
    factory { HandleFavoriteScheduleClickUseCase() }
    // Built lazily on first request; Contents.get() is evaluated at that moment, then the instance
    // is reused.
    single { DisruptionRepository(Contents.get(), get()) }
    single { TTSHelper(androidContext()) }
}
