/*
 * Shows a line's disruptions behind a three-button filter: in progress, to come, and the line's
 * Twitter feed. The arguments written by newInstance feed both the Koin view model (line id and
 * Twitter flag) and the filter's first checked button. onViewCreated turns filter clicks into
 * setActiveTab calls and observes the view model's rows, lists, fetch results and Twitter HTML. It
 * then starts the first fetch with the refresh spinner already on. updateFilter disables a time
 * tab once its list is known to be empty, unless that tab is checked.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.sdk.result.Result
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.R
import com.`is`.android.databinding.LineDisruptionsV2FragmentBinding
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.lineDisruptionAdapter
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The disruptions of a line: those in progress, those to come, and its Twitter feed when it has
 * one.
 */
class LineDisruptionsV2Fragment : NavigationFragment(false) {

    companion object {
        private const val EXTRA_LINE_ID = "LineDisruptionsV2Fragment.extra.line_id"
        private const val EXTRA_HAS_TWITTER = "LineDisruptionsV2Fragment.extra.has_twitter"
        private const val EXTRA_TIME_FILTER_CURRENT = "LineDisruptionsV2Fragment.extra.time_filter_current"

        /**
         * isTimeFilterCurrent picks the tab first shown: the disruptions in progress or to come.
         */
        fun newInstance(lineId: String, hasTwitter: Boolean, isTimeFilterCurrent: Boolean): LineDisruptionsV2Fragment =
            LineDisruptionsV2Fragment().apply {
                // These are read back with requireArguments, which throws when no arguments are
                // set, so the fragment must be built through newInstance.
                arguments = bundleOf(
                    EXTRA_LINE_ID to lineId,
                    EXTRA_HAS_TWITTER to hasTwitter,
                    EXTRA_TIME_FILTER_CURRENT to isTimeFilterCurrent
                )
            }
    }

    /**
     * The lambda runs on the view model's first access, which happens in onViewCreated, after the
     * arguments are set.
     */
    private val viewModel: LineDisruptionsViewModel by viewModel {
        parametersOf(requireArguments().getString(EXTRA_LINE_ID), requireArguments().getBoolean(EXTRA_HAS_TWITTER))
    }

    /**
     * Set in onCreateView, and read only from view callbacks and observers tied to
     * viewLifecycleOwner.
     */
    private var binding by autoClearedValue<LineDisruptionsV2FragmentBinding>()
    /**
     * Created with the fragment rather than the view; its rows come only from the lineDisruptions
     * observer.
     */
    private val adapter = lineDisruptionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LineDisruptionsV2FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        // A pull passes true, while the first fetch at the end of this method passes false.
        binding.refreshLayout.setOnRefreshListener { viewModel.fetchDisruptions(true) }

        val isCurrent = requireArguments().getBoolean(EXTRA_TIME_FILTER_CURRENT, true)
        val filter = binding.disruptionTimeFilterLayout
        // At first both time tabs are enabled and Twitter only for a line that has it;
        // updateFilter narrows this once the lists arrive.
        filter.enableItems(true, true, requireArguments().getBoolean(EXTRA_HAS_TWITTER))
        filter.checkItem(isCurrent)
        // The toggle group calls this for the button being unchecked too; those calls are ignored,
        // so each switch sets the tab only once.
        filter.addOnButtonCheckedListener { _, _, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            viewModel.setActiveTab(
                when {
                    // Twitter is tested first, then future, and anything else means the
                    // disruptions in progress.
                    filter.isTwitterChecked -> LineDisruptionsViewModel.ActiveDisruption.Twitter
                    filter.isFutureChecked -> LineDisruptionsViewModel.ActiveDisruption.Future
                    else -> LineDisruptionsViewModel.ActiveDisruption.Current
                }
            )
            // The Twitter tab swaps the list and its refresh layout for the web view.
            showTwitter(filter.isTwitterChecked)
            updateFilter()
        }

        viewModel.lineDisruptions.observe(viewLifecycleOwner) { items ->
            adapter.items = items
            // On the Twitter tab the list is hidden, so the no-disruption icon and text stay
            // hidden even with no rows.
            val empty = items.isEmpty() && !filter.isTwitterChecked
            binding.noDisruptionIcon.visibility = if (empty) View.VISIBLE else View.GONE
            binding.noDisruptionText.visibility = if (empty) View.VISIBLE else View.GONE
        }
        // Either list changing re-runs updateFilter, so the enabled buttons follow the latest
        // data.
        viewModel.currentData.observe(viewLifecycleOwner) { updateFilter() }
        viewModel.futureData.observe(viewLifecycleOwner) { updateFilter() }
        // Stops the spinner for both the first fetch and a pull. On error, the text shows the
        // error; on success only the text is reset, and the lineDisruptions observer decides
        // whether it shows.
        viewModel.lineDisruptionsFetched.observe(viewLifecycleOwner) { result ->
            binding.refreshLayout.isRefreshing = false
            if (result is Result.Error) {
                binding.noDisruptionText.setText(R.string.error_generic)
                binding.noDisruptionText.visibility = View.VISIBLE
            } else {
                binding.noDisruptionText.setText(R.string.disruptions_none)
            }
            // The tab asked for is shown once its disruptions are known.
            viewModel.setActiveTab(if (filter.isFutureChecked) LineDisruptionsViewModel.ActiveDisruption.Future else LineDisruptionsViewModel.ActiveDisruption.Current)
        }
        // Only a Success loads the HTML into the web view; any other result leaves its current
        // content in place.
        viewModel.twitterFeed.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                binding.twitterDisruptionContainer.loadDataWithBaseURL(null, result.data, "text/html", "UTF-8", null)
            }
        }

        // The spinner is turned on before the first fetch, and the lineDisruptionsFetched observer
        // turns it off.
        binding.refreshLayout.isRefreshing = true
        viewModel.fetchDisruptions(false)
    }

    /**
     * `value?.isNotEmpty() != false` is true when a list is not known yet (null) or has items.
     * Example: futureData is an empty list and the current tab is checked, so the future button is
     * disabled; if the future tab were checked, it would stay enabled.
     */
    private fun updateFilter() {
        val filter = binding.disruptionTimeFilterLayout
        // The checked button stays enabled: the group cannot uncheck a disabled one.
        filter.enableItems(
            viewModel.currentData.value?.isNotEmpty() != false || filter.isCurrentChecked,
            viewModel.futureData.value?.isNotEmpty() != false || filter.isFutureChecked,
            requireArguments().getBoolean(EXTRA_HAS_TWITTER)
        )
    }

    /**
     * Exactly one of the two views is visible at a time.
     */
    private fun showTwitter(show: Boolean) {
        binding.twitterDisruptionContainer.visibility = if (show) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if (show) View.GONE else View.VISIBLE
    }
}
