/*
 * Koin module that creates a new NotificationParameterRepository and
 * UpdateNotificationsRemoteUseCase at each injection, resolving their dependencies from the
 * container.
 */
package com.`is`.android.views.notification

import com.`is`.android.data.notification.parameter.NotificationParameterRepository
import com.`is`.android.domain.usecases.UpdateNotificationsRemoteUseCase
import org.koin.dsl.module

val notificationModule = module {
    factory { NotificationParameterRepository(get(), get()) }
    factory { UpdateNotificationsRemoteUseCase(get()) }
}
