/*
 * Shows the disruptions of one sub-network's lines, either those in progress or those to come,
 * from data passed in the intent. launchActivity turns a TimeSortedLinesDisruptions into Gson
 * JSON, and onCreate parses it back, so both ends must use the same model class. onCreate sets the
 * toolbar title from the repository's sub-network cache. It then keeps the disruptions whose
 * in-progress state matches the flag, maps them to rows with MapDisruptionsToListItem.simple, and
 * shows the empty text when no row is left.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.disruptions.TimeSortedLinesDisruptions
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.`is`.android.R
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.lineDisruptionAdapter
import com.`is`.android.views.disruptions.linedisruptionsv2.domain.MapDisruptionsToListItem
import org.koin.android.ext.android.inject

/**
 * The disruptions of the lines of one sub-network: those in progress, or those to come.
 */
class DisruptionsV2Activity : BaseActivity() {

    companion object {
        /**
         * The keys carry the class name as a prefix, so they cannot clash with extras added by
         * other screens on the same intent.
         */
        private const val EXTRA_IS_CURRENT = "DisruptionsV2Activity.extra.is_current"
        private const val EXTRA_DISRUPTIONS_JSON = "DisruptionsV2Activity.extra.disruptions_json"
        private const val EXTRA_SUB_NETWORK_ID = "DisruptionsV2Activity.extra.sub_network_id"

        /**
         * The disruptions travel as JSON, since the model is not parcelable.
         */
        fun launchActivity(context: Context, isCurrent: Boolean, disruptions: TimeSortedLinesDisruptions, subNetworkId: String) {
            context.startActivity(
                Intent(context, DisruptionsV2Activity::class.java)
                    .putExtra(EXTRA_IS_CURRENT, isCurrent)
                    .putExtra(EXTRA_DISRUPTIONS_JSON, Gson().toJson(disruptions))
                    .putExtra(EXTRA_SUB_NETWORK_ID, subNetworkId)
            )
        }
    }

    /**
     * Both are resolved lazily through Koin, on first use inside onCreate.
     */
    private val boardsRepository: BoardsRepository by inject()
    private val mapDisruptionsToListItem: MapDisruptionsToListItem by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.disruptions_v2_activity)

        // When the extra is missing, this is null.
        val subNetworkId = intent.getStringExtra(EXTRA_SUB_NETWORK_ID)
        // A missing flag defaults to true, so the screen then shows the disruptions in progress.
        val isCurrent = intent.getBooleanExtra(EXTRA_IS_CURRENT, true)
        // When the JSON extra is missing, disruptions stays null and the orEmpty calls below give
        // an empty list, so the empty text shows.
        val disruptions = intent.getStringExtra(EXTRA_DISRUPTIONS_JSON)?.let {
            Gson().fromJson(it, TimeSortedLinesDisruptions::class.java)
        }

        findViewById<MaterialToolbar>(R.id.disruptions_v2_toolbar).apply {
            // Falls back to the generic traffic title when no cached sub-network has this id.
            title = boardsRepository.subnetworksDisruptionsCache.subNetworks.firstOrNull { it.id == subNetworkId }?.name
                ?: getString(R.string.bottom_bar_item_info_traffic)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
        }

        // A disruption is in progress when one of the lines lists it among its current ones.
        val currentIds = disruptions?.lines.orEmpty().flatMap { line -> line.currentDisruptions.map { it.id } }.toSet()
        // Example: lines list A and B as current, and the disruptions are A, B and C; with
        // isCurrent true the list shows A and B, with false it shows only C.
        val shown = disruptions?.disruptions.orEmpty().filter { (it.id in currentIds) == isCurrent }

        val adapter = lineDisruptionAdapter()
        findViewById<RecyclerView>(R.id.disruptions_v2_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // simple keeps the order of shown, one row per disruption.
        adapter.items = mapDisruptionsToListItem.simple(shown)
        findViewById<TextView>(R.id.disruptions_v2_empty_text).apply {
            setText(if (isCurrent) R.string.no_disruption_present else R.string.no_disruption_future)
            // The text depends on the mode, but it is visible only when the filter left nothing.
            visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
