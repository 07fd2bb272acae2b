/*
 * Lists the user's favorite schedules and fills in each one's next departures as they arrive. It
 * observes the favorites manager's LiveData. Each successful emission reports the count to the
 * shared tab view model, toggles the empty view, replaces the whole list, and then launches one
 * coroutine per favorite to fetch its departures. Each result is merged back into the adapter by
 * favorite id, so rows update one at a time. A row tap hands the favorite, and whether it has
 * departures, to the click use case, which needs the MainCalbeRio activity.
 */
package com.`is`.android.views.schedules.favoritesv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.data.commons.Status
import com.`is`.android.R
import com.`is`.android.databinding.FavoriteNextDeparturesNoFavoritesLayoutBinding
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.HandleFavoriteScheduleClickUseCase
import com.`is`.android.domain.usecases.GetFavoriteNextDepartureUseCase
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.home.bottomsheet.adapter.FavoriteSchedule
import com.`is`.android.views.home.bottomsheet.adapter.departures
import com.`is`.android.views.schedules.SchedulesTabFragmentViewModel
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Favorites tab of the schedules: each favorite schedule with its next departures. A tap opens its
 * next departures (or its timetable when no real time departure is known).
 */
class FavoriteNextDeparturesV2Fragment : NavigationFragment(false) {

    companion object {
        fun newInstance(): FavoriteNextDeparturesV2Fragment = FavoriteNextDeparturesV2Fragment()
    }

    private val favoritesManager: FavoritesManager by inject()
    private val handleFavoriteScheduleClick = HandleFavoriteScheduleClickUseCase()
    /**
     * Lazy, so the injected dependency is fetched on first use, which is in loadNextDepartures.
     */
    private val getFavoriteNextDeparture by lazy { GetFavoriteNextDepartureUseCase(get()) }

    /**
     * Shared with the schedules tab host, which leaves this tab when no favorite is left.
     */
    private val tabViewModel: SchedulesTabFragmentViewModel by viewModel(owner = {
        ViewModelOwner.from(parentFragment ?: this)
    })

    /**
     * Created with the fragment, so it outlives any single view. onCreateView attaches it to each
     * new RecyclerView.
     */
    private val adapter = FavoritesAdapter()
    private var emptyView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val list = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FavoriteNextDeparturesV2Fragment.adapter
        }
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Inflated straight into root after the list, so it draws above the list. It stays hidden
        // until an empty favorites list arrives.
        emptyView = FavoriteNextDeparturesNoFavoritesLayoutBinding.inflate(inflater, root, true).root.apply {
            visibility = View.GONE
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer goes away with the view. Loading and error
        // emissions are skipped and leave the current list on screen.
        favoritesManager.favoriteSchedules.observe(viewLifecycleOwner, Observer { resource ->
            if (resource?.status != Status.SUCCESS) return@Observer
            // Each stored favorite is cast to IFavoriteSchedule<Any> so it can be wrapped in a
            // FavoriteSchedule row item.
            @Suppress("UNCHECKED_CAST")
            val schedules = resource.data.orEmpty().map { FavoriteSchedule(it as IFavoriteSchedule<Any>) }
            // Reported on every success, but the view model ignores repeats. Only a changed count,
            // such as 1 falling to 0, reaches the tab host.
            tabViewModel.setFavoriteCount(schedules.size)
            emptyView?.visibility = if (schedules.isEmpty()) View.VISIBLE else View.GONE
            adapter.submit(schedules)
            // Runs after submit, so that update can find each favorite's row by id.
            loadNextDepartures(schedules)
        })
    }

    private fun loadNextDepartures(schedules: List<FavoriteSchedule>) {
        schedules.forEach { schedule ->
            viewLifecycleOwner.lifecycleScope.launch {
                // The fetches run concurrently and may finish in any order. Each result replaces
                // only its own row.
                adapter.update(getFavoriteNextDeparture(schedule))
            }
        }
    }

    private fun onFavoriteClicked(schedule: FavoriteSchedule) {
        // Without a MainCalbeRio host, the tap is ignored.
        val activity = activity as? MainCalbeRio ?: return
        handleFavoriteScheduleClick(schedule.favoriteSchedule, schedule.nextDeparture.departures().isNotEmpty(), activity)
    }

    private inner class FavoritesAdapter : RecyclerView.Adapter<FavoriteHolder>() {
        private var items: List<FavoriteSchedule> = emptyList()

        fun submit(newItems: List<FavoriteSchedule>) {
            items = newItems
            // The whole list is rebound on each emission. There is no item diffing.
            notifyDataSetChanged()
        }

        fun update(item: FavoriteSchedule) {
            // Matched by favorite id. A result for a favorite that is no longer in the list, after
            // a newer submit, is dropped.
            val index = items.indexOfFirst { it.favoriteSchedule.id == item.favoriteSchedule.id }
            if (index == -1) return
            // Copies into a mutable list before writing, because items is a read-only List.
            items = items.toMutableList().also { it[index] = item }
            notifyItemChanged(index)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteHolder = FavoriteHolder(parent)

        override fun onBindViewHolder(holder: FavoriteHolder, position: Int) = holder.bind(items[position])
    }

    /**
     * Each row is built in code: a vertical LinearLayout holding the title, subtitle and
     * departures TextViews. The property initializers below add them in that order.
     */
    private inner class FavoriteHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.favorite_next_departures_item_padding)
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        private val title = TextView(parent.context).also {
            TextViewCompat.setTextAppearance(it, androidx.appcompat.R.style.TextAppearance_AppCompat_Subhead)
            (itemView as LinearLayout).addView(it)
        }
        private val subtitle = TextView(parent.context).also { (itemView as LinearLayout).addView(it) }
        private val departures = TextView(parent.context).also { (itemView as LinearLayout).addView(it) }

        fun bind(item: FavoriteSchedule) {
            val favorite = item.favoriteSchedule
            // Joins the parts that are not null with " - ". With only one part, no separator is
            // shown. With none, the title is empty.
            title.text = listOfNotNull(favorite.line?.getsName(), favorite.findActualStartStopArea()?.name)
                .joinToString(" - ")
            // Falls back to the label when the favorite has no destination name.
            subtitle.text = favorite.destinationName ?: favorite.label
            val times = item.nextDeparture.departures().mapNotNull { it.departureHour }.take(3)
            // Checked in this order: a null nextDeparture shows the loading text; a result without
            // any departure hour shows the error text. Otherwise up to three hours are shown,
            // joined by two spaces.
            departures.text = if (item.nextDeparture == null) {
                itemView.context.getString(R.string.loading)
            } else if (times.isEmpty()) {
                itemView.context.getString(R.string.next_departures_error_text)
            } else {
                times.joinToString("  ")
            }
            // Set on every bind, so a recycled row opens the item it now shows.
            itemView.setOnClickListener { onFavoriteClicked(item) }
        }
    }
}
