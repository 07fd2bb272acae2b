/*
 * Sets up a coroutine result builder for unlocking by QR code. The request yields the device
 * position, a success opens the QR code unlock screen, and an error goes to the unlock failure
 * handler.
 */
package com.`is`.android.data.action

import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.maps.model.LatLng
import com.calberio.sdk.result.Result
import com.ncapdevi.fragnav.NavigationFragment

internal class OpenQrCodeToUnlockBlock(
    private val repository: MaasActionRepository,
    private val fragment: NavigationFragment
) : (CoroutineResultBuilder<LatLng>) -> Unit {
    override fun invoke(resultBuilder: CoroutineResultBuilder<LatLng>) {
        resultBuilder.request(resultBuilder.MAIN, unlockRequest())
        resultBuilder.success(block = unlockSuccess())
        resultBuilder.error(block = unlockError())
    }

    /**
     * The position sent with the unlock, once the location permission is granted.
     */
    private fun unlockRequest(): suspend () -> Result<LatLng> = {
        if (repository.checkLocationPermissions(fragment)) {
            Result.Success(repository.locationClient.getLastOrNetworkPosition())
        } else {
            // Without the permission the request fails with a SecurityException, so the error
            // block runs instead of the unlock launch.
            Result.Error(SecurityException("Location permission is needed to unlock a vehicle"))
        }
    }

    /**
     * The position received on success is not used; the launch is invoked with Unit.
     */
    private fun unlockSuccess(): suspend (LatLng) -> Unit = { OpenQrCodeToUnlockLaunch(fragment)(Unit) }

    private fun unlockError(): suspend (Result.Error) -> Unit = OpenQrCodeToUnlockFailure()
}
