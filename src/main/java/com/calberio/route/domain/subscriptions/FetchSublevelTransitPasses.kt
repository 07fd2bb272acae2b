/*
 * Maps the stream of transit pass responses to the single set matching a parent name and level.
 * Only Data responses are searched. The public transit tree is searched before the msp tree, and a
 * miss yields none() while the response origin is kept.
 */
package com.calberio.route.domain.subscriptions

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.some
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.sdk.result.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchSublevelTransitPasses(private val fetch: FetchTransitPasses) {
    operator fun invoke(parentName: String, parentLevel: Int): Flow<StoreResponse<Option<TransitPassSet>>> =
          fetch()
                .map {
                    // Responses other than Data carry no value here and are passed on through a
                    // cast.
                    when (it) {
                        is StoreResponse.Data -> {
                            val setResponse = it.value.getOrNull()
                            val set = setResponse?.let {
                                // The msp tree is searched only when publicTransit is null or
                                // contains no match.
                                it.publicTransit?.let { search(parentName, parentLevel, it) }
                                      ?: it.msp?.let { search(parentName, parentLevel, it) }
                            }

                            StoreResponse.Data(set?.some() ?: none(), it.origin)
                        }
                        else -> it as StoreResponse<Option<TransitPassSet>>
                    }
                }

    // Depth-first lookup of the set matching the given name and level
    private fun search(
          name: String,
          level: Int,
          set: TransitPassSet
    ): TransitPassSet? {
        if (set.name == name && set.level == level) {
            return set
        }
        // mapNotNull searches every child subtree, and the first match in category order wins.
        return set.categories?.mapNotNull { search(name, level, it) }?.firstOrNull()
    }
}
