/*
 * Handles a failed lock request by passing the error to the repository's
 * errorHandler.processAuthError, together with the fragment, a retry and a fallback dialog.
 */
package com.`is`.android.data.action

import com.calberio.sdk.result.Result

internal class LockWithCodeVehicleError(
    private val parent: LockWithCodeVehicleBuilder,
) : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) {
        // The ActionFunction reruns lockWithCodeVehicle with the same action, scope, fragment,
        // loader and code. LockWithCodeVehicleErrorDialog shows the failure alert. How each one is
        // used depends on processAuthError.
        parent.repository.errorHandler.processAuthError(error,
                parent.fragment,
                ActionFunction(parent.action) { parent.repository.lockWithCodeVehicle(action = parent.action, coroutineScope = parent.coroutineScope, fragment = parent.fragment, loader = parent.loader, code = parent.code) },
                LockWithCodeVehicleErrorDialog(parent, error)
        )
    }
}
