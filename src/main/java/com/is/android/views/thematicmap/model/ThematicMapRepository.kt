/*
 * Builds a WMS GetMap image URL from the configured base URI for one thematic layer, bounding box
 * and image size. The query is assembled with Uri.Builder, which percent-encodes each value. The
 * whole string is then URL-decoded before it is wrapped in java.net.URL, so the commas, colons and
 * semicolons in bbox and viewparams reach the server unescaped.
 */
package com.`is`.android.views.thematicmap.model

import android.net.Uri

import java.net.URL
import java.net.URLDecoder

/**
 * Data source using url with below parameters:
 *      - service: WMS
 *      - version: 1.1.1
 *      - formst: image/png8
 *      - transparent : true
 *      - srs EPSG:4326
 *      - viewparams zoom:3;predict=[value]
 */
class ThematicMapRepository(private val baseGeoserverUri: Uri) {

    /**
     * The bbox is written in the order minLongitude,minLatitude,maxLongitude,maxLatitude. For
     * example, a box from (2.0, 48.0) to (3.0, 49.0) becomes 2.0,48.0,3.0,49.0. Only width and
     * height are read from size; its zoom is not sent.
     */
    internal fun buildGeoserverUrl(thematicLayer: ThematicLayer, bbox: BoundingBox, size: MapScreenSize): URL {
        val uri = baseGeoserverUri
            .buildUpon()
            .appendQueryParameter("service", "WMS")
            .appendQueryParameter("request", "GetMap")
            .appendQueryParameter("layers", thematicLayer.name)
            .appendQueryParameter("styles", "")
            .appendQueryParameter("format", "image/png8")
            .appendQueryParameter("transparent", "true")
            .appendQueryParameter("version", "1.1.1")
            .appendQueryParameter("height", size.height.toString())
            .appendQueryParameter("width", size.width.toString())
            .appendQueryParameter("srs", "EPSG:4326")
            .appendQueryParameter("bbox", "${bbox.minLongitude},${bbox.minLatitude},${bbox.maxLongitude},${bbox.maxLatitude}")
            .appendQueryParameter("viewparams", "zoom:3;predict=${thematicLayer.timePeriod}")
            .build().toString()

        return URL(URLDecoder.decode(uri))
    }

    private fun Uri.Builder.appendEncodedQueryParameter(key: String, value: String) {
    }
}
