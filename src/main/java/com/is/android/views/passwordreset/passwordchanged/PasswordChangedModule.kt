/*
 * Registers a Koin view model factory taking no injected dependencies.
 */
package com.`is`.android.views.passwordreset.passwordchanged

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val passwordChangedModule = module {
    viewModel { PasswordChangedViewModel() }
}
