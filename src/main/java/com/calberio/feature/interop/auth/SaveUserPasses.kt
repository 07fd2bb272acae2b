/*
 * Suspending callable contract that reports only success or failure, as a Result of Unit.
 */
package com.calberio.feature.interop.auth

import com.calberio.sdk.result.Result

interface SaveUserPasses {
    suspend operator fun invoke(): Result<Unit>
}
