/*
 * Builds the flat list of subscription rows from an optional public transit set and an optional
 * msp set. Each input is expanded through BuildTransitPassSet into a section, and each non-empty
 * section gets a titled Header. When both sections end up empty, a single Empty row is returned
 * instead.
 */
package com.calberio.route.domain.subscriptions

import android.content.res.Resources
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.route.R
import com.calberio.route.ui.subscriptions.adapter.SubscriptionItem

class BuildTransitPassRoot(
      private val buildTransitPassSet: BuildTransitPassSet,
      private val resources: Resources
) {

    operator fun invoke(
          publicTransit: TransitPassSet?,
          msp: TransitPassSet?,
    ): List<SubscriptionItem> {
        // Each top-level category is expanded first and the set itself is appended after it. No
        // enable-all button is allowed and the level is not a sublevel, so a null set contributes
        // an empty list.
        val index = publicTransit?.categories?.map { buildTransitPassSet(it, false, false) }?.flatten().orEmpty() +
              publicTransit?.let { buildTransitPassSet(it, false, false) }.orEmpty()

        val other = msp?.categories?.map { buildTransitPassSet(it, false, false) }?.flatten().orEmpty() +
              msp?.let { buildTransitPassSet(it, false, false) }.orEmpty()


        // all() is true on an empty list, so an empty section gets no header, and neither does a
        // section holding only Empty rows.
        val header1 = if (index.hasNoItems()) emptyList() else {
            listOf(
                  SubscriptionItem.Header(
                        resources.getString(R.string.transitpass_public_transport)
                  )
            )
        }

        val header2 = if (other.hasNoItems()) emptyList() else {
            listOf(
                  SubscriptionItem.Header(
                        resources.getString(R.string.transitpass_other_modes)
                  )
            )
        }

        // The final order is header, public transport rows, header, other rows.
        val items = listOf(
              header1,
              index,
              header2,
              other
        ).flatten().ifEmpty { listOf(SubscriptionItem.Empty) }

        return items.keepOneEmptyItem()
    }

    private fun List<SubscriptionItem>.hasNoItems() : Boolean {
        return all { it is SubscriptionItem.Empty }
    }

    /**
     * distinct() collapses repeated Empty entries into one, while a list with any real row is
     * returned unchanged.
     */
    private fun List<SubscriptionItem>.keepOneEmptyItem(): List<SubscriptionItem> {
        return if (all { it is SubscriptionItem.Empty }) distinct() else this
    }
}
