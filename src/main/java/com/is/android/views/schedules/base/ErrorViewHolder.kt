package com.`is`.android.views.schedules.base

import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.databinding.RecyclerViewFullScreenItemBinding

/**
 * Full-screen message row: error, search hint or empty search.
 */
class ErrorViewHolder(val binding: RecyclerViewFullScreenItemBinding) : RecyclerView.ViewHolder(binding.root)
