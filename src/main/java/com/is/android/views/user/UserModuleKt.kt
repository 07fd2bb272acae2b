/*
 * Registers the user screens' view models, repositories, data sources and use cases in a Koin
 * module, and each get() is resolved from other Koin definitions when an instance is built. A
 * single is shared across the container, a factory gives a new instance on every request, and a
 * viewModel follows the Android view-model lifecycle.
 */
package com.`is`.android.views.user

import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.`is`.android.data.user.UserProfileRemoteDataSource
import com.`is`.android.data.user.UserRemoteDataSource
import com.`is`.android.data.user.UserRepository
import com.`is`.android.domain.alerting.AlertingManager
import com.`is`.android.domain.usecases.GetUnreadNotificationCountUseCase
import com.`is`.android.domain.usecases.GetUserDocumentStatusUseCase
import com.`is`.android.domain.usecases.UploadUserDocumentUseCase
import com.`is`.android.views.user.profile.UserProfileRepository
import com.`is`.android.views.user.profile.UserProfileViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val userModule = module {

    viewModel {
        // The alerting manager is taken from its static instance, not from Koin.
        UserViewModel(
            application = get(),
            preferences = get(),
            // The user manager is only injected when the Authentication feature is off
            userManager = if (!androidContext().hasFeature(Feature.Authentication)) {
                get()
            } else {
                null
            },
            getNotificationCount = get(),
            alertingManager = AlertingManager.instance
        )
    }

    viewModel { UserProfileViewModel(get()) }

    single { GetUnreadNotificationCountUseCase(get()) }

    single { UserRepository(get()) }

    single { UserRemoteDataSource(get()) }

    // The repository is shared and takes no dependencies, while each request for the remote data
    // source builds a new one.
    single { UserProfileRepository() }
    factory { UserProfileRemoteDataSource(get()) }

    // Both document use cases are factories, so each injection gets its own instance.
    factory { GetUserDocumentStatusUseCase(get()) }
    factory { UploadUserDocumentUseCase(get()) }
}
