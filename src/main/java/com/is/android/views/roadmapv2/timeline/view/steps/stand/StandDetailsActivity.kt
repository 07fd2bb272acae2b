/*
 * Lists the road map's current stand followed by its alternatives and hands the picked one back to
 * the caller. The stand is read from the shared Contents singleton, so it must be set there before
 * the activity starts; with no stand the list is empty.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.stand

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.`is`.android.Contents
import com.`is`.android.R

/**
 * Lists the stands (bike sharing stations, parks) that can replace the one of the road map (from
 * Contents.stand). Picking one returns it as "intent_change_stand".
 */
class StandDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.roadmap_bikes_station_change_label)

        val stand = Contents.get().stand
        // The current stand comes first, so position 0 picks it again; a null stand or null
        // alternatives add nothing.
        val stands: List<TimelineStandInterface> = listOfNotNull(stand) + stand?.standAlternatives.orEmpty()

        val list = ListView(this)
        // Each row is the title and, when it is present and not empty, the price on a second line;
        // a null title leaves the price alone.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, stands.map { candidate ->
            listOfNotNull(candidate.title, candidate.priceInfo?.takeIf { it.isNotEmpty() }).joinToString("\n")
        })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(
                TimelineStandStepViewHolder.CHANGE_STAND_REQUEST_CODE + 1,
                Intent().putExtra("intent_change_stand", stands[position])
            )
            finish()
        }
        setContentView(list)
    }
}
