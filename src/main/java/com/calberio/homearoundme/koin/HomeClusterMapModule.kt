package com.calberio.homearoundme.koin

import android.content.Context
import com.calberio.homearoundme.domain.GetAllProximityMapItemsUseCase
import com.calberio.homearoundme.domain.GetClusteringConfigUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsInBoundUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.aroundme.AroundMeMapDefaultDelegate
import com.calberio.homearoundme.ui.aroundme.IAroundMeMapDelegate
import org.koin.dsl.module

/**
 * The clustered home map, loaded instead of homeAroundMeMapModule when the map cluster feature is
 * on: every point of the network is indexed and drawn small or full by zoom.
 */
val homeAroundMeClusterMapModule = module {
    factory { GetClusteringConfigUseCase(get()) }

    factory { GetProximityMapItemsInBoundUseCase(get(), get()) }

    factory { GetAllProximityMapItemsUseCase(get(), get()) }

    single<IAroundMeMapDelegate> {
        AroundMeMapClusterDelegate(
            get<Context>(),
            get(),
            get(),
            get(),
            get(),
            get(),
            AroundMeMapDefaultDelegate(get<Context>(), get(), get())
        )
    }
}
