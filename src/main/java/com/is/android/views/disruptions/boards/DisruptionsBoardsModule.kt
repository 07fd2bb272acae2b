/*
 * Tells Koin how to build the disruptions boards screen's objects. The remote data source and
 * repository are shared singletons, while adapter item factories and use cases are created fresh
 * on each request. The view model is built per request from a board id passed in by the caller.
 * Each get() is resolved by type only when the instance is first needed.
 */
package com.`is`.android.views.disruptions.boards

import com.`is`.android.data.disruptions.boards.BoardsRemoteDataSource
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import com.`is`.android.domain.disruptions.boards.BoardUseCase
import com.`is`.android.domain.disruptions.boards.BoardsLinesUseCase
import com.`is`.android.domain.disruptions.boards.BoardsSubnetworksUseCase
import com.`is`.android.domain.disruptions.boards.GetSubnetworkDisruptionsUseCase
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.views.disruptions.states.factory.DisruptionsBoardStatesAdapterItemFactory
import com.`is`.android.views.disruptions.states.factory.DisruptionsSubNetworkBoardStatesAdapterItemFactory

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val disruptionsBoardsModule = module {
    single { BoardsRemoteDataSource(get(), get(), get()) }
    single { BoardsRepository(get()) }
    factory { DisruptionsBoardStatesAdapterItemFactory() }
    factory { DisruptionsSubNetworkBoardStatesAdapterItemFactory() }
    // The explicit type argument asks Koin for a definition registered as FavoritesManagerImpl
    // itself, not one bound only to an interface.
    factory { BoardUseCase(get(), get(), get<FavoritesManagerImpl>()) }
    factory { BoardsSubnetworksUseCase(get(), get(), get<FavoritesManagerImpl>()) }
    factory { BoardsLinesUseCase(get(), get(), get<FavoritesManagerImpl>()) }
    factory { GetSubnetworkDisruptionsUseCase(get()) }
    // getOrNull() passes null when no matching definition exists instead of failing resolution.
    // androidApplication() requires Koin to have been started with an Android context.
    factory { NotificationCountUpdater(androidApplication(), get<FavoritesManagerImpl>(), getOrNull()) }
    // Callers must supply the board id through parametersOf when requesting this view model; it
    // becomes disruptionsType.
    viewModel { (boardId: String) ->
        DisruptionsBoardsViewModel(
            sdkTagManager = get(),
            disruptionsType = boardId,
            getBoard = get(),
            getBoardsLines = get(),
            getBoardsSubnetworks = get(),
            getSubnetworkDisruptions = get(),
            dispatcher = get(),
            disruptionRepository = get(),
            applicationContext = androidApplication()
        )
    }
}
