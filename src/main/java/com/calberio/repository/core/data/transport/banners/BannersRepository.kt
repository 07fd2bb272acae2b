package com.calberio.repository.core.data.transport.banners

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.transport.Banner

interface BannersRepository {

    /**
     * Keyed by network id; banners the user closed are left out.
     */
    val banners: Store<Int, List<Banner>>

    suspend fun dismissBanner(bannerId: String)
}
