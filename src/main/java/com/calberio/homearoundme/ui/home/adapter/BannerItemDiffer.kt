/*
 * Tells the banner list's diffing which items are the same entry by id and whether an entry
 * changed by equality.
 */
package com.calberio.homearoundme.ui.home.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calberio.model.core.data.transport.Banner

class BannerItemDiffer : DiffUtil.ItemCallback<Banner>() {
    /**
     * Matching ids mean one banner, so a changed banner is updated in place rather than replaced.
     */
    override fun areItemsTheSame(oldItem: Banner, newItem: Banner): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Banner, newItem: Banner): Boolean = oldItem == newItem
}
