/*
 * Forwards a chosen POI to the builder's event callback as a FromTo field interaction, keyed by
 * the picker's field id.
 */
package com.calberio.core.util.views

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleCoroutineScope
import com.calberio.core.data.view.ViewInfo
import com.calberio.model.core.data.place.Poi
import com.calberio.model.maas.data.Interaction

// Reports the picked POI to the event block and hands it back unchanged.
internal class LocationPickerPoiSender(
    private val builder: ViewBuilder,
    private val viewUpdateBlock: (Any?) -> Unit,
    private val viewInfo: ViewInfo.LocationPicker,
    private val connectBlock: ConstraintSet.(startId: Int, endId: Int) -> Unit,
    private val shouldGetUserPositionByDefault: Boolean,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val activity: Activity
) : (Poi) -> Poi {
    override fun invoke(poi: Poi): Poi {
        val value: Poi = poi

        // With no event block, nothing is reported, but the POI is still returned. Latitude and
        // longitude are sent as separate values.
        builder.eventBlock?.invoke(
            viewInfo.fieldId,
            Interaction.Form.Component.Field.FromTo(
                poi.placeId,
                poi.name,
                poi.latLng.latitude,
                poi.latLng.longitude
            )
        )

        // Returning the same POI lets callers read placeId straight off the send call.
        return value
    }
}
