package com.calberio.repository.route

import com.calberio.model.route.transitpass.TransitPasses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the transit passes in memory for the life of the process. Until the first update the
 * passes are empty and passesInitializedFromRemote is false.
 */
class LocalTransitPassDataSource {

    private val _passes = MutableStateFlow(TransitPasses(publicTransit = null, msp = null))

    val passes: Flow<TransitPasses> = _passes

    @Volatile
    var passesInitializedFromRemote: Boolean = false
        private set

    fun updatePasses(passes: TransitPasses) {
        // Set before the emission, so readers woken by it already count the passes as loaded.
        passesInitializedFromRemote = true
        _passes.value = passes
    }
}
