/*
 * Koin wiring: the map-line view model receives the application and the repository registered
 * below.
 */
package com.`is`.android.views.home.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.home.mapline.HomeMapLineRepository
import com.`is`.android.views.home.mapline.HomeMapLineViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mapLineModule = module {

    // The network id is read once, when this singleton is first resolved.
    single { HomeMapLineRepository.getInstance(get<AppNetworkManager>().network.id) }

    viewModel {
        HomeMapLineViewModel(
            androidApplication(),
            get<HomeMapLineRepository>()
        )
    }
}
