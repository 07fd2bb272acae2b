/*
 * Binds one locality entry to its row, showing its name and, only for recent entries when a
 * MenuClickListener was given, an overflow menu whose clicks report the view and the holder's
 * adapter position at click time.
 */
package com.`is`.android.views.schedules.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.`is`.android.R
import com.`is`.android.databinding.SchedulesLocalityItemBinding
import com.`is`.android.views.schedules.localities.LocalitiesAdapterItem

class LocalityViewHolder(val binding: SchedulesLocalityItemBinding, override val menuClickListener: MenuClickListener? = null) :
        RecyclerView.ViewHolder(binding.root),
        RecentViewHolder {

    fun bindView(localityItem: LocalitiesAdapterItem) {

        with(localityItem.locality) {
            // A null locality leaves the row untouched; otherwise the menu is explicitly shown or
            // hidden so a recycled row never keeps a stale menu.
            this?.let {
                binding.localityName.text = name

                if (menuClickListener != null && localityItem.type == R.id.localities_item_type_recent) {
                    binding.localityMenu.visibility = View.VISIBLE
                    binding.localityMenu.setOnClickListener {
                        menuClickListener.onMenuClick(it, adapterPosition)
                    }
                } else {
                    binding.localityMenu.visibility = View.GONE
                }
            }
        }
    }
}
