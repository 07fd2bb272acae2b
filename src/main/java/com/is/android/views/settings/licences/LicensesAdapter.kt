/*
 * Shows licence entries in a RecyclerView, compares submitted lists with LicenseDiff and makes one
 * data-bound holder per row.
 */
package com.`is`.android.views.settings.licences

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.`is`.android.databinding.LicensesItemBinding

class LicensesAdapter
    : ListAdapter<LicenseModel, LicenseViewHolder>(LicenseDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent only
        // supplies layout params.
        val binding = LicensesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LicenseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }
}
