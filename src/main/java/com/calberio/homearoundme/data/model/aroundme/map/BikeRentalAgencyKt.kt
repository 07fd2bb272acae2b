/*
 * Maps a Point.BikeRentalAgency to the map-layer BikeRentalAgency; JvmName keeps Java callers on
 * the class name BikeRentalAgencyKt.
 */
@file:JvmName("BikeRentalAgencyKt")

package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point

/**
 * Keeps the point's id and latLng; brand may be null and categories must be passed even when
 * empty.
 */
fun Point.BikeRentalAgency.toBikeRentalAgency(brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>): BikeRentalAgency = BikeRentalAgency(id, latLng, brand, categories)
