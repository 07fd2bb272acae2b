/*
 * Passes a banner id straight to the banners repository's dismissal and returns whatever that
 * suspending call returns.
 */
package com.calberio.homearoundme.domain

import com.calberio.repository.core.data.transport.banners.BannersRepository

/**
 * Hides a banner for good.
 */
class DismissBannerUseCase(private val bannersRepository: BannersRepository) {

    suspend fun dismiss(id: String) = bannersRepository.dismissBanner(id)
}
