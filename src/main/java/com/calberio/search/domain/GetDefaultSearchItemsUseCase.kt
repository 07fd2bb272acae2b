package com.calberio.search.domain

import com.calberio.sdk.result.Result
import com.calberio.search.data.place.model.SearchItem

/**
 * The places offered before any search: the favorites, then the recent places. A filter keeps the
 * ones whose name or city contains it; cached reuses what was already loaded.
 */
interface GetDefaultSearchItemsUseCase {
    suspend operator fun invoke(filter: String?, cached: Boolean): Result<List<SearchItem>>
}
