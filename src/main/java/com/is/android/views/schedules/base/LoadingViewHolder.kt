/*
 * Holds the binding of a loading row in a schedules list.
 */
package com.`is`.android.views.schedules.base

import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.databinding.RecyclerViewLoadingItemBinding

class LoadingViewHolder(val binding: RecyclerViewLoadingItemBinding) : RecyclerView.ViewHolder(binding.root)
