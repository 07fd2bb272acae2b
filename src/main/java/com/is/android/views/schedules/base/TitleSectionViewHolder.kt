/*
 * Holds the binding of a section title row in a schedules lines list.
 */
package com.`is`.android.views.schedules.base

import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.databinding.SchedulesLinesSectionTitleItemBinding

class TitleSectionViewHolder(val binding: SchedulesLinesSectionTitleItemBinding) : RecyclerView.ViewHolder(binding.root)
