/*
 * Registers the bottom menu's Koin bindings: one shared local data source reading the app
 * resources, a new use case on each injection, and the view model with its dispatcher provider and
 * resolved dependencies.
 */
package com.`is`.android.views.bottommenu.koin

import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.views.bottommenu.BottomMenuViewModel
import com.`is`.android.views.bottommenu.data.BottomMenuLocalDataSource
import com.`is`.android.views.bottommenu.domain.GetBottomBarUseCase

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val bottomMenuModule = module {
    single { BottomMenuLocalDataSource(androidContext().resources) }

    factory { GetBottomBarUseCase(androidContext(), get(), get(), get()) }

    viewModel { BottomMenuViewModel(get<CoroutinesDispatcherProvider>(), get(), get(), androidContext(), get()) }
}
