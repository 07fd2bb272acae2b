/*
 * Serves the around-me categories from CategoryLocalDataSource unchanged, recomputed on every
 * call.
 */
package com.calberio.homearoundme.data.category

import com.calberio.model.core.data.layouts.ProximityFilters

class CategoryRepository(private val localDataSource: CategoryLocalDataSource) {

    fun getCategories(): List<ProximityFilters.Category> = localDataSource.getCategories()
}
