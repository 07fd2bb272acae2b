/*
 * Builds a plain list screen from the private bike step held in the shared Contents. The step's
 * arrival park comes first, followed by its alternatives. The result code is
 * CHANGE_BIKE_PARK_REQUEST_CODE + 1, and the screen closes after a pick.
 */
package com.`is`.android.views.roadmapv2.timeline.view

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.network.location.BikePark
import com.`is`.android.views.roadmapv2.timeline.view.steps.arrival.privatebike.TimelinePrivateBikeArrivalViewHolder

/**
 * Lists the bike parks the private bike can be left at instead of the one of the road map (from
 * Contents.privateBikeStep). Picking one returns it as "intent_change_bike_park".
 */
class BikeParkDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.change_bike_park)

        val bikePark = Contents.get().privateBikeStep?.arrivalBikePark
        // With no step or no arrival park, the list is empty. When the arrival park exists, it
        // sits at position 0.
        val parks: List<BikePark> = listOfNotNull(bikePark) + bikePark?.alternatives.orEmpty()

        val list = ListView(this)
        // Labels use nameAndCity and fall back to the name. The labels are built in the same order
        // as parks, so the clicked position indexes parks directly.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, parks.map { it.nameAndCity ?: it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(
                TimelinePrivateBikeArrivalViewHolder.CHANGE_BIKE_PARK_REQUEST_CODE + 1,
                Intent().putExtra("intent_change_bike_park", parks[position] as java.io.Serializable)
            )
            finish()
        }
        setContentView(list)
    }
}
