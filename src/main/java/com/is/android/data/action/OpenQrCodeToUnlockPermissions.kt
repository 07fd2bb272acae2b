/*
 * Wraps the repository's location permission check for the fragment in Result.Success, returned as
 * Any? to match the suspend producer type.
 */
package com.`is`.android.data.action

import com.calberio.sdk.result.Result
import com.ncapdevi.fragnav.NavigationFragment

internal class OpenQrCodeToUnlockPermissions(
    private val repository: MaasActionRepository,
    private val fragment: NavigationFragment,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = Result.Success(repository.checkLocationPermissions(fragment))
}
