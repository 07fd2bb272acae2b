/*
 * Holds the feedback footer row for a RecyclerView. The row is inflated from its layout when the
 * holder is built, and each of its two buttons is tied to one of the callbacks given by the
 * caller.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.feedback

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.`is`.android.R

class TimelineFooterFeedbackHolder(
  parent: ViewGroup,
  private val onYesClicked: () -> Unit,
  private val onNoClicked: () -> Unit
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_item_feedback, parent, false)) {
  private val buttonYes = itemView.findViewById<MaterialButton>(R.id.button_yes)
  private val buttonNo = itemView.findViewById<MaterialButton>(R.id.button_no)

  /**
   * The listeners are set once here, so a rebind cannot replace or duplicate them.
   */
  init {
    buttonYes.setOnClickListener { onYesClicked() }
    buttonNo.setOnClickListener { onNoClicked() }
  }
}
