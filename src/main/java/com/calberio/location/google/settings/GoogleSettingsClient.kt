/*
 * Implements the library SettingsClient over a Play services SettingsClient: each check translates
 * the library request into a Google LocationSettingsRequest and wraps the returned Google task in
 * the library's Task type.
 */
package com.calberio.location.google.settings

import com.google.android.gms.location.LocationSettingsRequest as GoogleLocationSettingsRequest
import com.calberio.commonservices.Task
import com.calberio.commonservices.google.GoogleTask
import com.calberio.location.google.model.toGoogle
import com.calberio.location.settings.SettingsClient
import com.calberio.location.settings.model.LocationSettingsRequest

internal class GoogleSettingsClient(private var _delegate: com.google.android.gms.location.SettingsClient) : SettingsClient {

    override fun checkLocationSettings(request: LocationSettingsRequest): Task<*> =
        _delegate
            .checkLocationSettings(
                with(GoogleLocationSettingsRequest.Builder()) {
                    // Each request goes through LocationRequest.toGoogle, so one unmapped priority
                    // throws before the delegate is called.
                    addAllLocationRequests(request.locationRequests.map { it.toGoogle() })
                    setAlwaysShow(request.alwaysShow)
                    setNeedBle(request.needBle)
                    build()
                }
            )
            .let { task -> GoogleTask.wrap(task) { it } }

    companion object {
        fun wrap(delegate: com.google.android.gms.location.SettingsClient): SettingsClient = GoogleSettingsClient(delegate)

        /**
         * The cast throws ClassCastException for any SettingsClient that is not a
         * GoogleSettingsClient.
         */
        fun unwrap(wrapped: SettingsClient): com.google.android.gms.location.SettingsClient = (wrapped as GoogleSettingsClient)._delegate
    }
}
