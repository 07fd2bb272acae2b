package com.`is`.android.views.thematicmap

import android.net.Uri
import com.`is`.android.koin.getServerAddress
import com.`is`.android.views.thematicmap.model.ThematicMapRepository
import com.`is`.android.views.thematicmap.ui.ThematicGoogleMapViewModel
import com.`is`.android.views.thematicmap.ui.ThematicMapViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The thematic road traffic map: its WMS layers are asked to the GeoServer of the chosen server.
 */
val thematicMapModule = module {
    single { ThematicMapRepository(Uri.parse(androidContext().getServerAddress("geoserver/wms"))) }
    viewModel { ThematicMapViewModel(getOrNull()) }
    viewModel {
        ThematicGoogleMapViewModel(
            thematicMapRepository = get(),
            locationClient = get(),
            dispatcherProvider = get()
        )
    }
}
