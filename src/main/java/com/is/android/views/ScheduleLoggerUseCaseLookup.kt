/*
 * Looks up an optional IScheduleLoggerUseCase in the given Koin scope when invoked, using the
 * stored qualifier and parameter supplier.
 */
package com.`is`.android.views

import com.calberio.feature.interop.islogger.IScheduleLoggerUseCase
import kotlin.jvm.functions.Function0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ScheduleLoggerUseCaseLookup (
    private val scope: Scope,private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : Function0<IScheduleLoggerUseCase?>{
    /**
     * getOrNull returns null when no definition matches, so callers must be ready for a missing
     * logger.
     */
    override fun invoke(): IScheduleLoggerUseCase? {
        return scope.getOrNull(IScheduleLoggerUseCase::class, qualifier, parameters )
    }
}
