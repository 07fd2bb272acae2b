/*
 * Hosts the menu in a bottom sheet. After the view exists it attaches a vertical list, then
 * listens to the view model: new item lists go to the adapter, and the hide event dismisses the
 * sheet.
 */
package com.calberio.core.ui.bottomsheetmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calberio.core.databinding.BottomSheetMenuFragmentBinding
import com.calberio.sdk.result.observeEvent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BottomSheetMenuDialogFragment : BottomSheetDialogFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, the same scope BottomSheetMenu uses
     * when it sets items and hides.
     */
    private val viewModel: BottomSheetMenuViewModel by sharedViewModel()
    private lateinit var binding: BottomSheetMenuFragmentBinding
    private lateinit var adapter: BottomSheetMenuAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetMenuFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = BottomSheetMenuAdapter(viewModel)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The qualified reference is needed because inside with, a plain adapter means the
            // RecyclerView's own property.
            adapter = this@BottomSheetMenuDialogFragment.adapter
        }

        // Both observers use viewLifecycleOwner, so they stop when the sheet's view is destroyed.
        viewModel.items.observe(viewLifecycleOwner, Observer { items -> adapter.update(items) })
        viewModel.hideEvent.observeEvent(viewLifecycleOwner) { dismiss() }
    }
}
