/*
 * Implements the interop pass-saving contract by calling the user repository's saveTransitPasses
 * and returning its Result unchanged.
 */
package com.`is`.android.domain.usecases

import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result

class SaveUserPasses(
    private val repo: UserRepository
) : com.calberio.feature.interop.auth.SaveUserPasses {

    override suspend operator fun invoke(): Result<Unit> {
        return repo.saveTransitPasses()
    }
}
