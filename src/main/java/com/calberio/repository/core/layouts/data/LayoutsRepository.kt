package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem

/**
 * The layout of the current network: its screens' items and the rocket (primary action) menu.
 */
interface LayoutsRepository {

    val layouts: Store<Unit, LayoutItems>

    val rocket: Store<Unit, RocketItem>
}
