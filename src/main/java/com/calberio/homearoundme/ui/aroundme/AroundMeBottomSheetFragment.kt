/*
 * Shows the around-me list inside the home screen. Category and item clicks from the adapter go
 * both to this sheet's own view model and to the home view model resolved in the parent fragment.
 * The list rows and a progress bar come from the sheet's view model. Each stable map position
 * reported by the map view model asks that view model to rebuild the list for the position. While
 * the view exists, its recycler view is handed to HomeFragment, and it is taken back in
 * onDestroyView.
 */
package com.calberio.homearoundme.ui.aroundme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.ui.aroundme.adapter.aroundMeAdapter
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.model.core.data.layouts.ProximityFilters
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The list of what is around the map position, in the around-me sheet of the home screen. It is
 * refreshed each time the map settles on a new position.
 */
class AroundMeBottomSheetFragment : NavigationFragment(false) {

    private val viewModel: AroundMeBottomSheetViewModel by viewModel()
    /**
     * ParentViewModelOwner resolves this in the parent fragment's store and calls
     * requireParentFragment, so the sheet has to be hosted as a child fragment.
     */
    private val homeViewModel: HomeViewModel by viewModel(owner = ParentViewModelOwner(this))
    private val mapViewModel: HomeMapViewModel by viewModel(owner = ParentViewModelOwner(this))

    /**
     * Assigned in onViewCreated before any observer that writes its items is registered.
     */
    private lateinit var adapter: AsyncListDifferDelegationAdapter<ListItem>
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.around_me_bottom_sheet_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = aroundMeAdapter(layoutInflater, ::onCategoryClicked, ::onItemClicked)
        val list = view.findViewById<RecyclerView>(R.id.around_me_recycler_view).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        // Kept as a nullable so that selectAndScrollCategoryItem, which can be called from
        // outside, does nothing when there is no view.
        recyclerView = list
        (parentFragment as? HomeFragment)?.aroundMeRecyclerView = list

        val progress = view.findViewById<ProgressBar>(R.id.around_me_progress)
        viewModel.aroundMeList.observe(viewLifecycleOwner) { adapter.items = it }
        // peekContent reads the value even after it has been handled, so every emission moves the
        // bar; the bar shows while the count is under 100, so 40 shows it at 40 and 100 hides it.
        viewModel.progressCount.observe(viewLifecycleOwner) { event ->
            val count = event.peekContent()
            progress.progress = count
            progress.isVisible = count < 100
        }
        // getContentIfNotHandled makes each position rebuild the list only once, even when a new
        // view registers this observer again.
        mapViewModel.mapPositionStableEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { viewModel.setAroundMeListFromPosition(it) }
        }
    }

    /**
     * Cleared before the view goes away so that HomeFragment does not keep a list whose view has
     * been destroyed.
     */
    override fun onDestroyView() {
        (parentFragment as? HomeFragment)?.aroundMeRecyclerView = null
        recyclerView = null
        super.onDestroyView()
    }

    /**
     * Selects the category, as a click on it would, and shows the top of the list.
     */
    fun selectAndScrollCategoryItem(category: ProximityFilters.Category) {
        onCategoryClicked(category)
        recyclerView?.scrollToPosition(0)
    }

    /**
     * The category may be null; both view models get the same value, so the list and the map
     * filter in step.
     */
    private fun onCategoryClicked(category: ProximityFilters.Category?) {
        viewModel.filterListFromCategoryChange(category)
        homeViewModel.categoryChanged(category)
    }

    private fun onItemClicked(item: ListItem) {
        viewModel.onAroundMeItemClicked(item)
        homeViewModel.listItemClicked(item)
    }
}
