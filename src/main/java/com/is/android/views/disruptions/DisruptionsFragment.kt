/*
 * Fills one list of disruption rows with either the network-wide news from
 * GetGeneralDisruptionUseCase or the lines with current disruptions from the instant service. The
 * tab type is set by newInstance's arguments and read back on each load. load runs when the view
 * is created and on each pull to refresh, and it ends with rows, a no-disruption text or an error
 * text. Line answers fetched here are stored in Contents for other screens.
 */
package com.`is`.android.views.disruptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calberio.log.Timber
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.usecases.GetGeneralDisruptionUseCase
import com.`is`.android.views.disruptions.states.DisruptionsStatesAdapter
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesBusDisruptionAdapterDelegate
import com.`is`.android.views.disruptions.states.adapterdelegates.DisruptionsStatesFavLineDisruptionsAdapterDelegate
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesAdapterInterface
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesBusDisruptionAdapterItem
import com.`is`.android.views.disruptions.states.model.DisruptionsStatesFavLineDisruptionsAdapterItem
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import retrofit2.awaitResponse

/**
 * A tab of the traffic info: the news of the whole network (GENERAL), or each line with its
 * disruptions in progress (LINE).
 */
class DisruptionsFragment : NavigationFragment(false) {

    enum class DisruptionType {
        GENERAL,
        LINE
    }

    companion object {
        private const val EXTRA_TYPE = "DisruptionsFragment.extra.type"

        /**
         * The network-wide disruptions shown by the GENERAL tab.
         */
        private const val GENERAL_DISRUPTIONS_TYPE = "DISRUPTIONS_INFO"

        /**
         * The type travels by name in the arguments, so it survives the fragment being rebuilt
         * from them.
         */
        fun newInstance(type: DisruptionType): DisruptionsFragment = DisruptionsFragment().apply {
            arguments = bundleOf(EXTRA_TYPE to type.name)
        }
    }

    private val getGeneralDisruptions: GetGeneralDisruptionUseCase by inject()

    /**
     * Read from the arguments each time; a missing value falls back to GENERAL, while an unknown
     * name makes valueOf throw.
     */
    private val type: DisruptionType
        get() = DisruptionType.valueOf(requireArguments().getString(EXTRA_TYPE) ?: DisruptionType.GENERAL.name)

    /**
     * Set in onViewCreated before the first load, which is where it is read.
     */
    private lateinit var adapter: DisruptionsStatesAdapter
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.disruptions_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val delegates = AdapterDelegatesManager<List<DisruptionsStatesAdapterInterface>>().apply {
            addDelegate(DisruptionsStatesBusDisruptionAdapterDelegate(requireActivity()))
            addDelegate(DisruptionsStatesFavLineDisruptionsAdapterDelegate(requireActivity()))
        }
        // Starts empty; load swaps in the whole item list and redraws every row.
        adapter = DisruptionsStatesAdapter(delegates, mutableListOf())
        view.findViewById<RecyclerView>(R.id.disruptions_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DisruptionsFragment.adapter
        }
        emptyText = view.findViewById(R.id.disruptions_empty_text)
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.disruptions_refresh_layout).apply {
            // A pull always asks the server again, even on the LINE tab.
            setOnRefreshListener { load(forceRefresh = true) }
        }
        // The first load may reuse line disruptions already held in Contents.
        load(forceRefresh = false)
    }

    override fun onDestroyView() {
        refreshLayout = null
        emptyText = null
        super.onDestroyView()
    }

    /**
     * The LINE tab first shows the line disruptions already loaded at start, and asks the server
     * again only when there are none or on a pull to refresh.
     */
    private fun load(forceRefresh: Boolean) {
        // Bound to the view's lifecycle, so a load still running when the view goes is cancelled
        // and never touches the dropped views.
        viewLifecycleOwner.lifecycleScope.launch {
            refreshLayout?.isRefreshing = true
            val items: List<DisruptionsStatesAdapterInterface>? = when (type) {
                DisruptionType.GENERAL -> getGeneralDisruptions(GENERAL_DISRUPTIONS_TYPE).map {
                    DisruptionsStatesBusDisruptionAdapterItem(LinesDisruption(it))
                }
                DisruptionType.LINE -> {
                    val known = Contents.get().linesDisruptions
                    // The server is asked when nothing is held or on refresh, and a failed fetch
                    // falls back to what was held. For example, nothing held plus a failed fetch
                    // gives null, which shows the error text.
                    val response = if (known == null || forceRefresh) fetchLinesDisruptions() ?: known else known
                    // Lines with no line object or no current disruptions get no row.
                    response?.lines?.mapNotNull { lineDisruptions ->
                        val line = lineDisruptions.line ?: return@mapNotNull null
                        val disruptions = lineDisruptions.currentDisruptions.orEmpty()
                        if (disruptions.isEmpty()) return@mapNotNull null
                        DisruptionsStatesFavLineDisruptionsAdapterItem(line, disruptions, true, false)
                    }
                }
            }
            refreshLayout?.isRefreshing = false
            // A null list clears the rows too, so old rows don't stay under the error text.
            adapter.items = items.orEmpty()
            adapter.notifyDataSetChanged()
            emptyText?.apply {
                // null means the data could not be had and shows the error text, while an empty
                // list shows the no-disruption text; either way the text is visible only when
                // there are no rows.
                setText(if (items == null) R.string.error_generic else R.string.disruptions_none)
                visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Also keeps the answer for the other screens that read the line disruptions.
     */
    private suspend fun fetchLinesDisruptions(): LineTimeSortedLinesDisruptionsResponse? = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; awaitResponse suspends on the call without blocking a thread.
        try {
            val contents = Contents.get()
            val response = contents.instantServicev3.getSortedLinesDisruptions(contents.network.id, contents.subNetworkListForWS).awaitResponse()
            // Only a non-null body is kept and returned; an error answer with no body gives null,
            // so the caller falls back.
            response.body()?.also { contents.linesDisruptions = it }
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }
}
