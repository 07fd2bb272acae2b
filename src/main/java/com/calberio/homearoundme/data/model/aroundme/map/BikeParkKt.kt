/*
 * Maps a Point.BikePark to the map-layer BikePark; JvmName keeps Java callers on the class name
 * BikeParkKt.
 */
@file:JvmName("BikeParkKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

/**
 * Keeps the point's id and latLng; brand may be null and categories must be passed even when
 * empty.
 */
fun Point.BikePark.toBikePark(brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>): BikePark = BikePark(id, latLng, brand, categories)
