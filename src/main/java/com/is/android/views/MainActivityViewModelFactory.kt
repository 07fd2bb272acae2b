/*
 * Koin definition that builds MainActivityViewModel by resolving each dependency from the scope.
 * All dependencies except the flipper transmitter are required, and a missing binding fails at
 * resolution time.
 */
package com.`is`.android.views

import android.content.Context
import androidx.work.WorkManager
import com.calberio.flipper.NavigationFlipperTransmitter
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.disruptions.NotificationCountUpdater
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainActivityViewModelFactory : Function2<Scope, ParametersHolder, MainActivityViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): MainActivityViewModel {
        // androidContext only works if Koin was started with an Android context.
        val context: Context = scope.androidContext()
        val startFlowDelegate: StartFlowDelegate = scope.get()
        val resourcesDelegate: ResourcesDelegate = scope.get()
        val workManager: WorkManager = scope.get()
        val tagManager: SDKTagManager = scope.get()
        val notificationCountUpdater: NotificationCountUpdater = scope.get()
        // getOrNull returns null when no transmitter is bound, so the view model receives a
        // nullable value.
        val flipperTransmitter: NavigationFlipperTransmitter? = scope.getOrNull()
        // The argument order differs from the resolution order above and must match the
        // constructor's parameter positions.
        return MainActivityViewModel(
            startFlowDelegate,
            resourcesDelegate,
            notificationCountUpdater,
            tagManager,
            flipperTransmitter,
            context,
            workManager
        )
    }
}
