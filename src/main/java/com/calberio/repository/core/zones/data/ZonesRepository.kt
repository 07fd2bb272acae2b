package com.calberio.repository.core.zones.data

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.zone.BrandServiceZones

interface ZonesRepository {

    /**
     * Keyed by brand id: the zones where that brand's service runs.
     */
    fun getZones(): Store<String, BrandServiceZones>
}
