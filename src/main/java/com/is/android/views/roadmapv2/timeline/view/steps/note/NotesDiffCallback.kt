package com.`is`.android.views.roadmapv2.timeline.view.steps.note

import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.domain.trip.results.Notes

/**
 * A note is only its text, so two notes are the same item when their texts are equal.
 */
class NotesDiffCallback : DiffUtil.ItemCallback<Notes>() {

    override fun areItemsTheSame(oldItem: Notes, newItem: Notes): Boolean =
        oldItem.description == newItem.description

    override fun areContentsTheSame(oldItem: Notes, newItem: Notes): Boolean = oldItem == newItem
}
