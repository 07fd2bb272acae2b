package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.category.CategoryRepository
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem

/**
 * The category filters of the around-me list, none selected.
 */
class GetAroundMeCategoriesUseCase(private val categoryRepository: CategoryRepository) {

    operator fun invoke(): List<CategoryItem.Mode> =
        categoryRepository.getCategories().map { CategoryItem.Mode(it) }
}
