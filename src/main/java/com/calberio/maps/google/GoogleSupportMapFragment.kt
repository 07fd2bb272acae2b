package com.calberio.maps.google

import android.os.Bundle

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.calberio.maps.MapOptions
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.google.model.toGoogle

/**
 * A fragment wrapping Google SupportMapFragment.
 */
class GoogleSupportMapFragment : SupportMapFragment(), com.calberio.maps.SupportMapFragment {

    /**
     * Sets a callback object which will be triggered when the [MapKit] instance is
     * ready to be used.
     *
     *
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     *
     * @param map The callback that will run when the map is ready for use.
     */
    override fun getMapAsync(map: OnMapReadyCallback) {
        // Each ready callback wraps the GoogleMap in a new MapKit. Google delivers it on the main
        // thread.
        getMapAsync { gMap: GoogleMap ->
            map.onMapReady(
                GoogleMapKit.wrap(gMap)
            )
        }
    }

    companion object {

        /**
         * Creates a SupportMapFragment.
         *
         * @param options Settings for the map, stored in the fragment arguments when not null.
         */
        fun newInstance(options: MapOptions? = null): GoogleSupportMapFragment {
            // With null options no arguments bundle is set, so the fragment uses default map
            // settings.
            return GoogleSupportMapFragment().apply {
                if (options != null) arguments = Bundle().apply {
                    // SupportMapFragment reads its GoogleMapOptions from this key. Renaming it
                    // drops the options silently.
                    putParcelable("MapOptions", options.toGoogle())
                }
            }
        }
    }
}
