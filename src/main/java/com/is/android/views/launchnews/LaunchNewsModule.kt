/*
 * Declares the launch news feature's Koin bindings, where each get() is resolved by type from this
 * or another loaded module.
 */
package com.`is`.android.views.launchnews

import com.`is`.android.data.launchnews.LaunchNewsRemoteDataSource
import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.domain.usecases.GetLaunchNewsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

val launchNewsModule: Module.() -> Unit = {
    viewModel {
        LaunchNewsViewModel(
            get(),
            get()
        )
    }
    factory {
        GetLaunchNewsUseCase(
            get()
        )
    }
    single {
        // Single keeps one repository instance for the whole app, shared by every consumer.
        LaunchNewsRepository()
    }
    single {
        LaunchNewsRemoteDataSource(
            get(),
            get()
        )
    }
}
