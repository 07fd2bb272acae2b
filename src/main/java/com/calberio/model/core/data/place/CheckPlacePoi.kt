package com.calberio.model.core.data.place

/** A stored place and the up-to-date version the server returned for it. */
data class CheckPlacePoi(
    val newPoi: Poi,
    val oldPoi: Poi,
)
