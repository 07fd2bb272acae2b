/*
 * Koin wiring for the useful links screen: one shared data source and repository, a new use case
 * for each injection, and a view model tied to its owner.
 */
package com.`is`.android.views.usefullinks

import com.`is`.android.data.usefullinks.UsefulLinksRemoteDataSource
import com.`is`.android.data.usefullinks.UsefulLinksRepository
import com.`is`.android.domain.usecases.GetUsefulLinkUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val usefulLinksModule = module {
    single { UsefulLinksRemoteDataSource(get(), get()) }
    single { UsefulLinksRepository(get()) }
    factory { GetUsefulLinkUseCase(get()) }
    viewModel { UsefulLinksViewModel(get(), get()) }
}
