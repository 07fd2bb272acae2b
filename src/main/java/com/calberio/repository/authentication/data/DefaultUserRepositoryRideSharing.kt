package com.calberio.repository.authentication.data

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.option.orNull
import kotlinx.coroutines.flow.collect

// Keeps _legacyUser in sync with the ride-sharing profile; non-data responses clear it.
internal suspend fun DefaultUserRepository.collectLegacyUser() {
    // Collects until cancelled; the cached value is emitted first, then a refresh is requested.
    userRideSharing
            .stream(StoreRequest.cached(Unit, refresh = true))
            .collect { response ->
                _legacyUser = (response as? StoreResponse.Data)?.value?.orNull()
            }
}
