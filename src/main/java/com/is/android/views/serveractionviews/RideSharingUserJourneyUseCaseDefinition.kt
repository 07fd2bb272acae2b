/*
 * Koin definition that returns a new GetRideSharingUserJourneyUseCase built with no arguments,
 * leaving both the scope and the definition parameters unused.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.domain.usecases.GetRideSharingUserJourneyUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RideSharingUserJourneyUseCaseDefinition : (Scope, DefinitionParameters) -> GetRideSharingUserJourneyUseCase {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): GetRideSharingUserJourneyUseCase {
        // No dependency is resolved here, so no binding has to exist for this call.
        return GetRideSharingUserJourneyUseCase()
    }
}
