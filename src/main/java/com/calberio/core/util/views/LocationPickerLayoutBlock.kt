/*
 * Sets up a read-only location field while constraints are being applied. It applies the given
 * constraints and gives the field the theme's selectableItemBackground. It then fills the field
 * from an existing POI or, if the flag is set, from the last known position. A click then opens a
 * search. Every chosen POI passes through the sender, and the placeId it returns becomes the
 * field's result value.
 */
package com.calberio.core.util.views

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import com.calberio.core.R
import com.calberio.core.data.view.ViewInfo
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.model.core.data.place.Poi
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

internal class LocationPickerLayoutBlock(
    private val textInputLayout: TextInputLayout,
    private val sendPoiToEvent: LocationPickerPoiSender,
    private val builder: ViewBuilder,
    private val viewUpdateBlock: (Any?) -> Unit,
    private val viewInfo: ViewInfo.LocationPicker,
    private val connectBlock: ConstraintSet.(startId: Int, endId: Int) -> Unit,
    private val shouldGetUserPositionByDefault: Boolean,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val activity: Activity
) : (ConstraintSet, Int, Int) -> Unit {

    /**
     * Runs with the constraint set and the ids the field is placed between. All view setup happens
     * here, not when the block is constructed.
     */
    override fun invoke(constraintSet: ConstraintSet, startId: Int, endId: Int) {
        with(constraintSet) {
            connectBlock(startId, endId)

            // Reads a single theme attribute, so index 0 below refers to it. If the theme lacks
            // it, the fallback resource id is 0.
            val typedArrayAttr = textInputLayout.context.obtainStyledAttributes(
                intArrayOf(R.attr.selectableItemBackground)
            )
            textInputLayout.setBackgroundResource(typedArrayAttr.getResourceId(0, 0))
            // The TypedArray must be recycled once its resource id has been read.
            typedArrayAttr.recycle()

            // If the layout has no edit text, nothing else is set up, including the click handler.
            textInputLayout.editText?.let { editText ->
                viewInfo.poi?.let { poi ->
                    editText.setText(poi.name)
                    // The result value holds the placeId of the POI the sender returns, not the
                    // POI itself.
                    viewInfo.resultValue = sendPoiToEvent(poi).placeId
                } ?: kotlin.run {
                    // This branch runs only when no POI was given. With the flag off, the field
                    // stays empty until a search.
                    if (shouldGetUserPositionByDefault) {
                        // Pre-fill with the user's last known position
                        lifecycleScope.launch {
                            // The lookup runs in the lifecycle scope and is cancelled with it. The
                            // client is fetched from Koin on each run.
                            val latLng = activity.getKoin().get<FusedLocationClient>().getLastKnownPosition()
                            // A null position leaves the field empty and the result value
                            // unchanged.
                            latLng?.let {
                                editText.setText(R.string.mypos)
                                viewInfo.resultValue = sendPoiToEvent(
                                    Poi(
                                        name = activity.getString(R.string.mypos),
                                        latLng = latLng
                                    )
                                ).placeId
                            }
                        }
                    }
                }

                editText.setOnClickListenerDebounced {
                    // Without the Search feature, a click does nothing.
                    if (textInputLayout.context.hasFeature(Feature.Search, false)) {
                        lifecycleScope.launch {
                            val poi = Feature.Search.getPoi(activity)
                            editText.setText(poi.name)
                            // Storing the POI makes a later invoke fill the field from it rather
                            // than from the position.
                            viewInfo.poi = poi
                            viewInfo.resultValue = sendPoiToEvent(poi).placeId
                        }
                    }
                }
                // Together these stop the keyboard and cursor, so tapping only opens the search.
                editText.showSoftInputOnFocus = false
                editText.isFocusableInTouchMode = false
                editText.isCursorVisible = false
            }
        }
    }

}
