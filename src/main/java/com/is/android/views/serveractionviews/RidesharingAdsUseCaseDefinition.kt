/*
 * Koin definition that returns a new GetRidesharingAdsUseCase with no constructor arguments; scope
 * and parameters are both ignored.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.domain.usecases.GetRidesharingAdsUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RidesharingAdsUseCaseDefinition : (Scope, DefinitionParameters) -> GetRidesharingAdsUseCase {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): GetRidesharingAdsUseCase {
        // Each invoke constructs a separate instance.
        return GetRidesharingAdsUseCase()
    }
}
