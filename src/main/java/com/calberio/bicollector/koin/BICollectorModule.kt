/*
 * Koin module lambda that builds a new use case instance on each lookup and one shared BIDelegate,
 * registered as SDKTagDelegate under the "BIDelegate" qualifier.
 */
package com.calberio.bicollector.koin

import com.calberio.bicollector.BIDelegate
import com.calberio.bicollector.usecases.SendTagsBIUseCase
import com.calberio.bicollector.usecases.SyncTagBIUseCase
import com.calberio.sdktagmanager.SDKTagDelegate
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

val biCollectorModule: Module.() -> Unit = {

    factory {
        SyncTagBIUseCase(get())
    }

    factory {
        SendTagsBIUseCase(get())
    }

    single<SDKTagDelegate>(StringQualifier("BIDelegate")) {
        BIDelegate(
            context = get(), sendTagsBILocal = get(), defaultSDKTagDelegate = get(), get()
        )
    }
}
