/*
 * Koin module binding the availability and task-executor interfaces to their Google
 * implementations, each as a single instance shared across injections.
 */
package com.calberio.commonservices.google.koin

import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.TaskExecutors
import com.calberio.commonservices.google.GoogleApiAvailability
import com.calberio.commonservices.google.GoogleTaskExecutors
import org.koin.dsl.module

val locationModule = module {
    single<ApiAvailability> { GoogleApiAvailability() }
    single<TaskExecutors> { GoogleTaskExecutors() }
}
