package com.calberio.feature.interop.favorites

/**
 * Deletes every favorite saved on the device.
 */
interface DeleteFavoritesUseCase {
    suspend operator fun invoke()
}
