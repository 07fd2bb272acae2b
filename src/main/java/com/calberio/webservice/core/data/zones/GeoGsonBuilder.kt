package com.calberio.webservice.core.data.zones

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson that reads GeoJSON geometries; geok's geometry types carry their own adapter, so no
 * extra registration is needed.
 */
internal fun createGeoGsonBuilder(): Gson = GsonBuilder().create()
