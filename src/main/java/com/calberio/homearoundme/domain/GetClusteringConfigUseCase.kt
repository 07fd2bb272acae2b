package com.calberio.homearoundme.domain

import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ClusterLevel

/**
 * The zoom ranges of the map clustering. The list reads the levels of the last loaded map on each
 * access, so it is empty until the network's map items are loaded.
 */
class GetClusteringConfigUseCase(private val proximityRepository: ProximityRepository) {

    operator fun invoke(): List<ClusterLevel> = object : AbstractList<ClusterLevel>() {
        private val levels get() = proximityRepository.getCachedClusteringConfig().orEmpty()

        override val size: Int get() = levels.size

        override fun get(index: Int): ClusterLevel = levels[index]
    }
}
