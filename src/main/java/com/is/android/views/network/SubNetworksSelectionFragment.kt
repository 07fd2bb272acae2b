/*
 * A fragment that lets the user pick sub-networks. It seeds selectedIds from the saved
 * subNetworkList, then asks LineManager for the lines with itself as listener. The loaded lines
 * give the sub-networks, one checkbox each; checking a box edits selectedIds, and the validate
 * button is enabled only while that set is not empty. Validating saves the chosen sub-networks in
 * Contents and pops back. On failure an error text appears, and tapping it loads again.
 */
package com.`is`.android.views.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.network.SubNetwork
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.line.LineManager
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Step of the start flow where the user picks the sub-networks of the network to use, among
 * those of its lines. The choice is kept in Contents, then the next step is shown.
 */
class SubNetworksSelectionFragment : NavigationFragment(), LineManager.Listener {

    companion object {
        private const val LINES_CONTEXT = "PT_SCHEDULES_LINES_V1"
    }

    /**
     * Replaced on each successful load, never by the user.
     */
    private var subNetworks: List<SubNetwork> = emptyList()
    /**
     * Not cleared by load, so the boxes checked before a reload stay checked. It may hold ids
     * missing from the loaded list; onValidate ignores those.
     */
    private val selectedIds = mutableSetOf<String>()

    /**
     * View references are nulled in onDestroyView so the fragment keeps no views past its view;
     * callbacks use safe calls on them.
     */
    private var list: LinearLayout? = null
    private var progress: ProgressBar? = null
    private var error: TextView? = null
    private var validate: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sub_networks_selection_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.sub_networks_list)
        progress = view.findViewById(R.id.sub_networks_progress)
        // Tapping the error text retries the load.
        error = view.findViewById<TextView>(R.id.sub_networks_error).apply { setOnClickListener { load() } }
        validate = view.findViewById<Button>(R.id.sub_networks_validate).apply { setOnClickListener { onValidate() } }
        // Seeds the set from the earlier choice; since it is a set, each new view adds no
        // duplicates.
        Contents.get().subNetworkList?.forEach { selectedIds += it.id }
        load()
    }

    override fun onDestroyView() {
        list = null
        progress = null
        error = null
        validate = null
        super.onDestroyView()
    }

    private fun load() {
        progress?.visibility = View.VISIBLE
        error?.visibility = View.GONE
        // The answer comes back through onLinesLoaded or onLinesFailed.
        Contents.get().lineManager.callLines(requireContext(), LINES_CONTEXT, this)
    }

    override fun onLinesLoaded(lines: List<Line>) {
        // The lines may arrive after the view is gone; without a view the result is dropped.
        if (view == null) return
        progress?.visibility = View.GONE
        // Lines without a sub-network and sub-networks without an id are dropped, duplicates by id
        // are kept once, and the rest are sorted by name. For example, Bus (id 2), Tram (id 1),
        // Bus (id 2) and one with a null id give [Bus, Tram].
        subNetworks = lines.mapNotNull { it.subNetwork }.filter { it.id != null }.distinctBy { it.id }.sortedBy { it.name }
        showSubNetworks()
    }

    override fun onLinesFailed(error: Throwable) {
        if (view == null) return
        progress?.visibility = View.GONE
        this.error?.visibility = View.VISIBLE
    }

    private fun showSubNetworks() {
        val list = list ?: return
        // Clears the old boxes so a reload does not list them twice.
        list.removeAllViews()
        subNetworks.forEach { subNetwork ->
            list.addView(CheckBox(list.context).apply {
                text = subNetwork.name
                isChecked = subNetwork.id in selectedIds
                setOnCheckedChangeListener { _, checked ->
                    if (checked) selectedIds += subNetwork.id else selectedIds -= subNetwork.id
                    updateValidate()
                }
            })
        }
        // Sets the button for the current selection even when no boxes were added.
        updateValidate()
    }

    private fun updateValidate() {
        validate?.isEnabled = selectedIds.isNotEmpty()
    }

    private fun onValidate() {
        val selected = subNetworks.filter { it.id in selectedIds }
        // The button is disabled while the set is empty, but ids that match no loaded sub-network
        // can still leave this empty.
        if (selected.isEmpty()) return
        Contents.get().subNetworkList = selected
        findNavController().popBack()
    }
}
