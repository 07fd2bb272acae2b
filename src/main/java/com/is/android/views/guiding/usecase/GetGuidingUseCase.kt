package com.`is`.android.views.guiding.usecase

import com.`is`.android.views.guiding.GuidingJourney
import com.`is`.android.views.guiding.data.GuidingRepository

/**
 * The journey to guide along, null when the road map handed none.
 */
class GetGuidingUseCase(private val guidingRepository: GuidingRepository) {

    operator fun invoke(): GuidingJourney? = guidingRepository.getGuiding()
}
