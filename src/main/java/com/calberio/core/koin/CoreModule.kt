/*
 * Registers the app's core dependencies with Koin. Each `single` builds one shared instance, each
 * `factory` builds a new instance on every request, and `viewModel` ties BottomSheetMenuViewModel
 * to its Android lifecycle. Each `get()` fills a constructor argument by resolving another
 * definition by type. Resolution is lazy, so the order of definitions doesn't matter, but
 * `androidContext()` requires Koin to have been started with an Android context.
 */
package com.calberio.core.koin

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.core.data.session.UserSession
import com.calberio.core.domain.GetTicketsUseCase
import com.calberio.core.domain.NavigateToTripSearchFragmentUseCase
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.domain.RemoveAuthTokensUseCase
import com.calberio.core.domain.RemoveUserUseCase
import com.calberio.core.domain.SendEmailUseCase
import com.calberio.core.domain.SetAvoidDisruptionFlag
import com.calberio.core.domain.SetRouteRefreshFlag
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.feature.maas.MaasRepositoryDefault
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuViewModel
import com.calberio.core.util.AccessibilityHelper
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val coreModule = module {
    // Dispatchers are passed by position, so the constructor's parameter order decides which role
    // gets Main, Default and IO.
    single { CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO) }
    single { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    single { PreferenceModes(get()) }
    single { androidContext().resources }
    single { AccessibilityHelper(androidContext()) }
    single { FusedLocationClient(androidContext(), get()) }
    // Because this is a factory, each caller gets its own delegate instead of sharing map state.
    factory { MapKitViewModelDelegate(androidContext(), get()) }
    // Here `get()` resolves the Context that Koin registers through its Android context setup.
    single { WorkManager.getInstance(get()) }
    single { LocalBroadcastManager.getInstance(get()) }
    single { UserSession(get()) }
    factory { SetRouteRefreshFlag() }
    factory { SetAvoidDisruptionFlag() }
    factory { NavigateToTripSearchFragmentUseCase() }
    // Only the interface type is bound, so asking for MaasRepositoryDefault by its concrete type
    // fails to resolve.
    single<MaasRepository> { MaasRepositoryDefault() }
    factory { RemoveAuthTokensUseCase(get()) }
    // Resolves to null when no UserRepository is registered
    factory { getOrNull<UserRepository>()?.let(::RemoveUserUseCase) }
    factory { GetTicketsUseCase() }
    viewModel { BottomSheetMenuViewModel() }
    factory { OpenBrowserUseCase() }
    factory { SendEmailUseCase() }
}
