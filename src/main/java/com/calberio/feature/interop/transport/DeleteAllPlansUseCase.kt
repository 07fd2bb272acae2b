package com.calberio.feature.interop.transport

/**
 * Deletes every network plan downloaded on the device.
 */
interface DeleteAllPlansUseCase {
    suspend operator fun invoke()
}
