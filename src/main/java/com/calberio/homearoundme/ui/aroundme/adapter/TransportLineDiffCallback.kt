package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport

/**
 * Lines are the same row when they are the same line in the same direction.
 */
class TransportLineDiffCallback : DiffUtil.ItemCallback<Transport.Line>() {
    override fun areItemsTheSame(oldItem: Transport.Line, newItem: Transport.Line): Boolean =
        oldItem.line.id == newItem.line.id && oldItem.directionDisplay == newItem.directionDisplay

    override fun areContentsTheSame(oldItem: Transport.Line, newItem: Transport.Line): Boolean = oldItem == newItem
}
