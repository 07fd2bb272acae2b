package com.calberio.feature.interop.islogger

/**
 * Schedules the app's log uploads, bound in Koin only by apps that ship them.
 */
interface IScheduleLoggerUseCase {
    operator fun invoke()
}
