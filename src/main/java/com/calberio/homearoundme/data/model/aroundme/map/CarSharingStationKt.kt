/*
 * Maps a Point.CarSharingStation to the map-layer CarSharingStation; JvmName keeps Java callers on
 * the class name CarSharingStationKt.
 */
@file:JvmName("CarSharingStationKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

/**
 * Keeps the point's id and latLng; brand may be null and categories must be passed even when
 * empty.
 */
fun Point.CarSharingStation.toCarSharingStation(brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>): CarSharingStation = CarSharingStation(id, latLng, brand, categories)
