package com.`is`.android.domain.usecases

import com.calberio.repository.core.data.transport.NetworkRepository

/**
 * Whether a network is already available on the device, saved or bundled, so the app can start
 * without choosing one.
 */
class GetIfLocalNetworkExistUseCase(private val networkRepository: NetworkRepository) {

    operator fun invoke(): Boolean = networkRepository.hasLocalNetwork()
}
