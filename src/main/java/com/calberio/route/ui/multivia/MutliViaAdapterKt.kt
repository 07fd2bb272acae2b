/*
 * Builds a list adapter for a route's via steps: one row type shows an existing step with its
 * number, title, optional duration and a remove button, and another shows an "add step" row in the
 * same layout. Each row's item type picks which delegate inflates and binds it, and clicks go to
 * the callbacks passed in.
 */
package com.calberio.route.ui.multivia

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.route.R
import com.calberio.route.databinding.MultiviaStepItemBinding

/**
 * The diff callback lets list updates animate only the rows that changed, and the two delegates
 * split rows by item type.
 */
fun multiViaAdapter(
    onViaItemClick: (MultiViaItem.Step) -> Unit,
    onRemoveViaItemClick: (MultiViaItem.Step) -> Unit,
    onAddViaItemClick: (MultiViaItem.AddStep) -> Unit,
): AsyncListDifferDelegationAdapter<MultiViaItem> =
    AsyncListDifferDelegationAdapter(
        MultiViaItemDiff(),
        stepDelegate(onViaItemClick, onRemoveViaItemClick),
        addStepDelegate(onAddViaItemClick)
    )

fun stepDelegate(
    onViaItemClick: (MultiViaItem.Step) -> Unit,
    onRemoveViaItemClick: (MultiViaItem.Step) -> Unit,
): AdapterDelegate<List<MultiViaItem>> = adapterDelegateViewBinding<MultiViaItem.Step, MultiViaItem, MultiviaStepItemBinding>(
    { layoutInflater, parent -> MultiviaStepItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is MultiViaItem.Step }) {
    // The listeners are set once when the view is created, but they read the row's item at click
    // time, so they act on the item currently bound.
    binding.root.setOnClickListener { onViaItemClick(item) }
    binding.viaRemove.setOnClickListener { onRemoveViaItemClick(item) }
    bind {
        // The index is zero-based, so index 0 shows as step 1.
        binding.viaLabel.text = getString(R.string.route_edit_multivia_step_label, item.index + 1)
        binding.viaTitle.text = item.title
        // A null duration hides the duration view, so the row leaves no empty gap.
        item.duration?.let {
            binding.viaDuration.text = CoreFormatTools.formatDurationToDisplay(it, binding.root.resources)
            binding.viaDuration.visibility = View.VISIBLE
        } ?: kotlin.run {
            binding.viaDuration.visibility = View.GONE
        }
    }
}

/**
 * This reuses the step layout, so the add row lines up with the step rows.
 */
fun addStepDelegate(
    onClickListener: (MultiViaItem.AddStep) -> Unit
): AdapterDelegate<List<MultiViaItem>> = adapterDelegateViewBinding<MultiViaItem.AddStep, MultiViaItem, MultiviaStepItemBinding>(
    { layoutInflater, parent -> MultiviaStepItemBinding.inflate(layoutInflater, parent, false) },
    { item, _, _ -> item is MultiViaItem.AddStep }) {
    binding.root.setOnClickListener { onClickListener(item) }
    bind {
        binding.viaLabel.text = getString(R.string.route_edit_multivia_step_label, item.index + 1)
        binding.viaTitle.setText(getString(R.string.route_add_via_step))
        binding.viaTitle.alpha = 0.8f
        // The add row offers nothing to remove, so the remove button is hidden.
        binding.viaRemove.visibility = View.GONE
    }
}
