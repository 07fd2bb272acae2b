package com.calberio.feature.interop.search

/**
 * Forgets the places the user searched.
 */
interface DeleteSearchHistoryUseCase {
    suspend operator fun invoke()
}
