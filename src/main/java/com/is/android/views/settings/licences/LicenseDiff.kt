/*
 * DiffUtil callback for the licence list. Rows match by title, and a matched row is redrawn only
 * when the two models are not equal.
 */
package com.`is`.android.views.settings.licences

import androidx.recyclerview.widget.DiffUtil

/**
 * Licences are the same when their titles are.
 */
object LicenseDiff : DiffUtil.ItemCallback<LicenseModel>() {
    override fun areItemsTheSame(oldItem: LicenseModel, newItem: LicenseModel): Boolean =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: LicenseModel, newItem: LicenseModel): Boolean =
        oldItem == newItem
}
