package com.`is`.android.domain.usecases

import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.data.launchnews.model.LaunchNews

/**
 * The news to show at launch, null when there is none to show.
 */
class GetLaunchNewsUseCase(private val repository: LaunchNewsRepository) {

    suspend operator fun invoke(): LaunchNews? = repository.getLaunchNews()
}
