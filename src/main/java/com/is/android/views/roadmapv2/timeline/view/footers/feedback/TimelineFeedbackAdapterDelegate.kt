/*
 * Provides the adapter delegate that turns a TimelineFeedbackAdapterItem into a feedback footer
 * row with yes and no buttons. The two click callbacks are given once to the delegate and passed
 * on to every holder it creates.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.feedback

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelineFeedbackAdapterItem

class TimelineFeedbackAdapterDelegate(
  private val onYesClicked: () -> Unit,
  private val onNoClicked: () -> Unit
) : AbsListItemAdapterDelegate<TimelineFeedbackAdapterItem, TimelineAdapterItem, TimelineFooterFeedbackHolder>() {
  /**
   * The delegate claims a position only when its item is a TimelineFeedbackAdapterItem.
   */
  override fun isForViewType(item: TimelineAdapterItem, items: List<TimelineAdapterItem>, position: Int): Boolean = item is TimelineFeedbackAdapterItem
  override fun onCreateViewHolder(parent: ViewGroup): TimelineFooterFeedbackHolder = TimelineFooterFeedbackHolder(parent, onYesClicked, onNoClicked)
  /**
   * Binding does nothing because the item carries no data to show; the holder's buttons were
   * already wired to the callbacks when it was created.
   */
  override fun onBindViewHolder(item: TimelineFeedbackAdapterItem, viewHolder: TimelineFooterFeedbackHolder, list: List<Any>) = Unit
}
