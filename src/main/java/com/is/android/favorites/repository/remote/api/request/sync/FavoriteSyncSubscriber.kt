package com.`is`.android.favorites.repository.remote.api.request.sync

/**
 * The alerting subscriber of the device, empty when none is stored.
 */
data class FavoriteSyncSubscriber(val subscriberId: String)
