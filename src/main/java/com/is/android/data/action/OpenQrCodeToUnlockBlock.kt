package com.`is`.android.data.action

import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.maps.model.LatLng
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Registers the unlock request on the builder's MAIN context, followed by its success and error
 * handlers.
 */
private class OpenQrCodeToUnlockBlock(
    private val repository: MaasActionRepository,
    private val fragment: NavigationFragment
) : (CoroutineResultBuilder<LatLng>) -> Unit {
    override fun invoke(resultBuilder: CoroutineResultBuilder<LatLng>) {
        resultBuilder.request(resultBuilder.MAIN, unlockRequest())
        resultBuilder.success(unlockSuccess())
        resultBuilder.error(unlockError())
    }
}
