/*
 * Maps a Point.BikeSharingStation to the map-layer BikeSharingStation; JvmName keeps Java callers
 * on the class name BikeSharingStationKt.
 */
@file:JvmName("BikeSharingStationKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

/**
 * Keeps the point's id and latLng; brand may be null and categories must be passed even when
 * empty.
 */
fun Point.BikeSharingStation.toBikeSharingStation(brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>): BikeSharingStation = BikeSharingStation(id, latLng, brand, categories)
