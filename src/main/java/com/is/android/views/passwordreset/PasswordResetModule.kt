/*
 * Registers a Koin view model for password reset plus single instances of the remote data source,
 * repository and use case, each built from dependencies resolved through get().
 */
package com.`is`.android.views.passwordreset

import com.`is`.android.data.authentication.AuthenticationRemoteDataSource
import com.`is`.android.data.authentication.AuthenticationRepository
import com.`is`.android.domain.usecases.PasswordResetUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

val updatePasswordModule: Module.() -> Unit = {
    viewModel { PasswordResetViewModel(get(), get(), get()) }
    single { AuthenticationRemoteDataSource(get()) }
    single { AuthenticationRepository(get()) }
    single { PasswordResetUseCase(get()) }
}
