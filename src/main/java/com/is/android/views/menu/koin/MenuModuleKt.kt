/*
 * Declares the menu feature's Koin bindings as a Module lambda. Use cases are factories, so each
 * injection gets a fresh instance, while one shared MenuItemHandler reaches both GetMenuUseCase
 * and MenuViewModel. Each get() resolves by type when an instance is requested, so definition
 * order here does not matter.
 */
package com.`is`.android.views.menu.koin

import com.`is`.android.views.menu.DefaultMenuItemHandler
import com.`is`.android.views.menu.MenuItemHandler
import com.`is`.android.views.menu.MenuViewModel
import com.`is`.android.views.menu.data.MenuLocalDataSource
import com.`is`.android.views.menu.domain.DisplayContactsPickerUseCase
import com.`is`.android.views.menu.domain.GetContactsUseCase
import com.`is`.android.views.menu.domain.GetMenuUseCase
import com.`is`.android.views.menu.domain.StartFacebookMessengerUseCase
import com.`is`.android.views.menu.domain.StartPhoneCallUseCase
import com.`is`.android.views.menu.domain.StartSendContactEmailUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

val menuModule: Module.() -> Unit = {
    factory {
        // androidContext() throws unless an Android context was supplied when Koin started.
        val context = androidContext()
        MenuLocalDataSource(context.resources)
    }
    single<MenuItemHandler> { DefaultMenuItemHandler() }
    factory {
        // Its handler is the MenuItemHandler single; that single's explicit type argument lets
        // get() find it by the interface type.
        GetMenuUseCase(
                context = androidContext(),
                handler = get(),
                dataSource = get(),
                networkManager = get()
        )
    }
    factory { StartFacebookMessengerUseCase() }
    factory { StartPhoneCallUseCase() }
    factory { StartSendContactEmailUseCase() }
    factory { GetContactsUseCase(networkManager = get()) }
    factory {
        DisplayContactsPickerUseCase(
                getContacts = get(),
                startPhoneCall = get(),
                startFacebookMessenger = get(),
                startSendEmail = get(),
                tagManager = get()
        )
    }
    viewModel {
        // The viewModel DSL ties this instance to the Android ViewModel lifecycle instead of
        // building one per injection.
        MenuViewModel(
                context = get(),
                getUserUseCase = get(),
                getMenuUseCase = get(),
                menuItemHandler = get(),
                getNotificationCountUseCase = get(),
                appNetworkManager = get(),
                dispatcherProvider = get(),
                sdkTagManager = get(),
                displayContactsPickerUseCase = get(),
                startPhoneCallUseCase = get(),
                notificationCountUpdater = get()
        )
    }
}
