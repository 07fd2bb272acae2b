/*
 * Saves the user's pass subscriptions only when they differ from an initial set of ids, and
 * reports Failed, Success or NoChanges.
 */
package com.calberio.route.domain.subscriptions

import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.SaveUserPasses
import com.calberio.sdk.result.mapBoth
import kotlinx.coroutines.flow.first

class SaveSubscriptions(
        private val save: SaveUserPasses?,
        private val getUser: GetUserUseCase
) {
    enum class SaveStatus { Failed, Success, NoChanges }

    suspend operator fun invoke(initialState: Set<String> = emptySet()): SaveStatus {
        val user = getUser.invoke().first()
        // Both sides are sorted, so order is ignored. A null user counts as having no passes, so
        // with an empty initialState it yields NoChanges.
        val saveFlag = (user?.transitPassesItinerary?.map { it.id } ?: emptyList()).sorted() != initialState.sorted()

        return if (saveFlag) {
            // A missing saver is reported as Failed.
            save?.invoke()?.mapBoth(
                    { SaveStatus.Success },
                    { SaveStatus.Failed }
            ) ?: SaveStatus.Failed
        } else {
            SaveStatus.NoChanges
        }
    }
}
