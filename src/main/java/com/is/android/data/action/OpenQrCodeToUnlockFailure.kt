/*
 * Handles a failed QR-code unlock step only by logging the error's exception as a warning through
 * Timber, with nothing shown to the user.
 */
package com.`is`.android.data.action

import com.calberio.log.Timber
import com.calberio.sdk.result.Result

internal class OpenQrCodeToUnlockFailure : suspend (Result.Error) -> Unit {
    override suspend fun invoke(error: Result.Error) {
        Timber.w(error.exception)
    }
}
