/*
 * Invoking returns a Flow of store4 StoreResponse states, where data states carry a Result of
 * TransitPasses.
 */
package com.calberio.feature.interop.route.subscriptions

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.sdk.result.Result
import kotlinx.coroutines.flow.Flow

interface FetchTransitPasses {
    operator fun invoke(): Flow<StoreResponse<Result<TransitPasses>>>
}
