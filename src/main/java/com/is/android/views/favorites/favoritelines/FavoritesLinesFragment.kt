/*
 * Shows the favorite lines as a list. onViewCreated hooks up the adapter and pull-to-refresh,
 * observes favoriteLines and asks for a first refresh. Each emission that is not loading sorts the
 * lines by order, submits them and switches between the list and the empty view. The remove button
 * of a row calls removeLine, which toasts and refreshes on success, so the list changes from the
 * reread data rather than locally. The binding only exists between onCreateView and onDestroyView.
 */
package com.`is`.android.views.favorites.favoritelines

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdk.data.commons.Status
import com.`is`.android.R
import com.`is`.android.databinding.FavoritesLinesFragmentBinding
import com.`is`.android.domain.favorites.FavoritesFactory
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.tools.Tools
import com.`is`.android.views.favorites.favoritelines.viewmodel.FavoriteLinesListFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The favorite lines, in their order; a line is removed with its button.
 */
class FavoritesLinesFragment : Fragment() {

    private val viewModel: FavoriteLinesListFragmentViewModel by viewModel()
    /**
     * Nullable because the view can be destroyed while the fragment lives; onDestroyView clears
     * it.
     */
    private var binding: FavoritesLinesFragmentBinding? = null
    /**
     * Created with the fragment, so it outlives each view.
     */
    private val adapter = LinesAdapter { removeLine(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FavoritesLinesFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy, so the observer works on this view's binding.
        val binding = binding ?: return
        binding.resultsList.layoutManager = LinearLayoutManager(view.context)
        binding.resultsList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.refreshFavorites() }
        viewModel.favoriteLines.observe(viewLifecycleOwner) { resource ->
            binding.loadingSpinner.isVisible = resource?.status == Status.LOADING && adapter.itemCount == 0
            // Loading or null leaves the list and the refresh indicator as they are; only the
            // spinner above reacts, and only while the adapter is empty.
            if (resource == null || resource.status == Status.LOADING) return@observe
            // Ends a pull-to-refresh on both success and error.
            binding.refreshLayout.isRefreshing = false
            // Error data that is null becomes an empty list, which shows the empty view. Orders 3,
            // 1, 2 are shown as 1, 2, 3.
            val lines = resource.data.orEmpty().sortedBy { it.order }
            adapter.submitList(lines)
            binding.emptyView.isVisible = lines.isEmpty()
            binding.resultsList.isVisible = lines.isNotEmpty()
        }
        // First load. The observer is tied to viewLifecycleOwner, so it ends with the view.
        viewModel.refreshFavorites()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun removeLine(favorite: IFavoriteLine<*>) {
        // LINE_TYPE is the type sent with the removal. On success the list is refreshed rather
        // than edited locally.
        viewModel.removeFavorite(LINE_TYPE, favorite.id).observe(viewLifecycleOwner) { resource ->
            when (resource?.status) {
                Status.SUCCESS -> {
                    Tools.toastShort(activity, getString(R.string.favorite_deleted))
                    viewModel.refreshFavorites()
                }
                Status.ERROR -> Tools.toastShort(activity, getString(R.string.error_exception))
                else -> Unit
            }
        }
    }

    private class LinesAdapter(private val onRemove: (IFavoriteLine<*>) -> Unit) :
        ListAdapter<IFavoriteLine<*>, LinesAdapter.ViewHolder>(Diff) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.favorite_line_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val favorite = getItem(position)
            val line = FavoritesFactory.favoriteLineToLine(favorite)
            // Falls back to the favorite id when the line has no short name.
            holder.code.text = line.sname ?: favorite.id
            // The second operand is the colour parseColor is given besides the line's value: grey
            // for the code background, white for its text.
            holder.code.setBackgroundColor(line.coloururl parseColor Color.GRAY)
            holder.code.setTextColor(line.textcoloururl parseColor Color.WHITE)
            holder.name.text = line.lname
            // Set on every bind, so a recycled row removes the favorite it now shows.
            holder.remove.setOnClickListener { onRemove(favorite) }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val code: TextView = view.findViewById(R.id.line_code)
            val name: TextView = view.findViewById(R.id.line_name)
            val remove: View = view.findViewById(R.id.line_remove)
        }

        private object Diff : DiffUtil.ItemCallback<IFavoriteLine<*>>() {
            /**
             * Rows are matched by favoriteId. Contents compare only id and order, so a change of
             * name or colour alone does not rebind a row.
             */
            override fun areItemsTheSame(oldItem: IFavoriteLine<*>, newItem: IFavoriteLine<*>) = oldItem.favoriteId == newItem.favoriteId
            override fun areContentsTheSame(oldItem: IFavoriteLine<*>, newItem: IFavoriteLine<*>) =
                oldItem.id == newItem.id && oldItem.order == newItem.order
        }
    }

    private companion object {
        const val LINE_TYPE = "line"
    }
}
