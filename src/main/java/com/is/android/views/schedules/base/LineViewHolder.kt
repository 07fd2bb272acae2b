/*
 * Binds one line entry of a schedules list to its row: the name, the info view, an optional
 * subnetwork label, an accessibility label shown only in debug builds, and an overflow menu for
 * recent entries whose clicks go to the MenuClickListener.
 */
package com.`is`.android.views.schedules.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.`is`.android.BuildConfig
import com.`is`.android.R
import com.`is`.android.databinding.LineItemV2Binding
import com.`is`.android.tools.StringTools
import com.`is`.android.views.schedules.lines.v2.LinesAdapterItem

class LineViewHolder(val binding: LineItemV2Binding, override val menuClickListener: MenuClickListener? = null) :
        RecyclerView.ViewHolder(binding.root),
        RecentViewHolder {

    /**
     * Fixed to the build type, so the accessibility label below can appear only when
     * BuildConfig.DEBUG is true.
     */
    private val shouldShowAccessibilityIcon by lazy { BuildConfig.DEBUG }

    fun bindView(lineItem: LinesAdapterItem) {

        with(lineItem.line) {
            // When the item's line is null the method returns without touching any view, so the
            // row keeps what it last showed.
            this?.let {
                binding.lineName.text = this.lname
                binding.lineInfoView.build(this)

                // Each optional view is set to VISIBLE or GONE on every bind because a recycled
                // holder still carries the previous row's state; the menu needs both a listener
                // and the recent item type.
                if (menuClickListener != null && lineItem.type == R.id.schedules_item_type_recent) {
                    binding.lineMenu.visibility = View.VISIBLE
                    binding.lineMenu.setOnClickListener {
                        // adapterPosition is read when the click happens, not at bind time, so it
                        // follows later moves of the row.
                        menuClickListener.onMenuClick(it, adapterPosition)
                    }
                } else {
                    binding.lineMenu.visibility = View.GONE
                }

                if (subnetworkname.isNotEmpty()) {
                    binding.subnetworkName.visibility = View.VISIBLE
                    binding.subnetworkName.text = subnetworkname
                } else {
                    binding.subnetworkName.visibility = View.GONE
                }

                val accessibilityInfo = StringTools.getAccessibilityInfoAsText(this)
                if (shouldShowAccessibilityIcon && accessibilityInfo?.isNotEmpty() == true) {
                    binding.lineAccessibilityInfo.visibility = View.VISIBLE
                    binding.lineAccessibilityInfo.text = accessibilityInfo
                } else {
                    binding.lineAccessibilityInfo.visibility = View.GONE
                }
            }
        }
    }
}
