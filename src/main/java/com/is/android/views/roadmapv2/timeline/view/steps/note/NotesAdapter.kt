/*
 * Builds a RecyclerView adapter for trip notes. notesAdapter wraps one view-binding delegate in an
 * AsyncListDifferDelegationAdapter, so list updates are diffed with NotesDiffCallback. The
 * delegate inflates a note item, rounds its corners, picks a background colour and shows the
 * description as linked HTML.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.note

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.views.ViewOutlineProvider
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapItemNoteBinding
import com.`is`.android.domain.trip.results.Notes
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.linkifyHtml

fun notesAdapter(noteColor: Int): AsyncListDifferDelegationAdapter<Notes> =
    AsyncListDifferDelegationAdapter(NotesDiffCallback(), notesDelegate(noteColor))

fun notesDelegate(noteColor: Int): AdapterDelegate<List<Notes>> =
    adapterDelegateViewBinding<Notes, Notes, RoadmapItemNoteBinding>(
        { inflater: LayoutInflater, root: ViewGroup -> RoadmapItemNoteBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is Notes }
    ) {
        bind {
            // Clipping must be on for the 8dp rounded outline set next to cut the background;
            // without it the corners stay square.
            binding.noteItemRoot.clipToOutline = true
            binding.noteItemRoot.outlineProvider = ViewOutlineProvider.corneredBounds(context.dp2px(8))
            // The boolean resource picks the colour on each bind. When true, noteColor gets alpha
            // (.07 * 255).toInt() = 17 of 255; otherwise a fixed colour resource is used.
            binding.noteItemRoot.setBackgroundColor(
                if (context.resources.getBoolean(R.bool.roadmap_notes_color_by_operator)) {
                    // Operator colour at about 7% opacity
                    ColorUtils.setAlphaComponent(noteColor, (.07 * 255).toInt())
                } else {
                    ContextCompat.getColor(context, R.color.roadmap_notes_background_color)
                }
            )

            binding.noteDescription.text = item.description.linkifyHtml()
        }
    }
