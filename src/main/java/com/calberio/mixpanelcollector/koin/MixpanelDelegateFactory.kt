/*
 * Builds the Mixpanel tag delegate for Koin. It reads the Mixpanel token from string resources and
 * resolves the other dependencies from the same scope.
 */
package com.calberio.mixpanelcollector.koin

import android.content.Context
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.mixpanelcollector.MixpanelDelegate
import com.calberio.mixpanelcollector.R
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition function type, so the module can pass this object directly as the
 * singleton's definition; the parameters are ignored.
 */
internal object MixpanelDelegateFactory : (Scope, ParametersHolder) -> SDKTagDelegate {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SDKTagDelegate =
        MixpanelDelegate(
            scope.androidContext().getString(R.string.mixpanel_token),
            scope.get<DefaultSDKTagDelegate>(),
            scope.get<Context>(),
            scope.get<GetUserUseCase>(),
            scope.get<CoroutinesDispatcherProvider>()
        )
}
