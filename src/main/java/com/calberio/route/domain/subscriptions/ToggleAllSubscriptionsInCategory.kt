/*
 * Sets every direct pass of one named category to a target state. It reads the first data emission
 * of the fetched passes, finds the category by name and level, and calls ToggleSubscriptionState
 * once per pass. Missing data, a missing category or a failed toggle are each returned as an
 * error.
 */
package com.calberio.route.domain.subscriptions

import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.getOrNull
import kotlinx.coroutines.flow.firstOrNull

class ToggleAllSubscriptionsInCategory(
        private val fetchTransitPasses: FetchTransitPasses,
        private val toggle: ToggleSubscriptionState
) {
    suspend operator fun invoke(
            categoryName: String,
            categoryLevel: Int,
            targetState: Boolean,
    ): Result<Unit> {
        // Emissions without data, such as a loading state, are skipped. If none holds data, an
        // error is returned.
        val transitPassesResponse = fetchTransitPasses().firstOrNull { it.dataOrNull() != null }
        val transitPasses = transitPassesResponse?.dataOrNull()?.getOrNull()
                ?: return Result.Error(NoDataException("Could not fetch transit passes"))

        // The msp tree is searched first, so a match there wins over a public-transit category
        // with the same name and level.
        val categoryMSP = transitPasses.msp?.dfsForName(
                categoryName,
                categoryLevel
        )
        val categoryPublicTransit = categoryMSP
                ?: transitPasses.publicTransit?.dfsForName(categoryName, categoryLevel)

        // Every item is toggled even after one fails, because map runs all calls before the errors
        // are filtered.
        val targetCategory = categoryPublicTransit
                ?: return Result.Error(NoDataException("Could not find the queried transit pass"))
        // Only the category's direct items are toggled, not its sub-categories. The first toggle
        // error, if any, is returned.
        targetCategory.items.map { transitPass ->
            toggle(transitPass.id, targetState)
        }.filterIsInstance<Result.Error>().firstOrNull()?.let { return it }
        return Result.Success(Unit)
    }

    /**
     * Both name and level must match, so the same name at another depth is a different category.
     */
    private fun TransitPassSet.isSearchedCategory(name: String, level: Int) =
            this.name == name && this.level == level

    /**
     * The search visits the node before its sub-categories. All branches are searched, and the
     * first match in category order is kept.
     */
    private fun TransitPassSet.dfsForName(name: String, level: Int): TransitPassSet? {
        if (isSearchedCategory(name, level)) return this
        return categories
                .mapNotNull { it.dfsForName(name, level) }
                .firstOrNull()
    }
}
