/*
 * Turns a DetailViewInfo's info blocks into views and appends them to a container in list order.
 * Default blocks use the label-and-value layout, and FullWidth blocks a single TextView layout.
 * Each view is inflated unattached and then added, so views already in the container stay in
 * place. An empty list adds nothing. The top-level inflate exposes the same function to Java
 * callers under the name inflateBlocks.
 */
package com.calberio.core.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calberio.core.R

/**
 * Adds a view for each block to container.
 */
fun List<DetailViewInfo.InfoBlock>.inflate(container: ViewGroup, inflater: LayoutInflater) {
    forEach { block ->
        when (block) {
            is DetailViewInfo.InfoBlock.Default -> {
                val view = inflater.inflate(R.layout.detail_view_info_block, container, false)
                val context = view.context
                view.findViewById<TextView>(R.id.infoBlockLabel).text = block.label.getString(context)
                view.findViewById<TextView>(R.id.infoBlockValue).apply {
                    text = block.value.getString(context)
                    block.valueColor?.let { setTextColor(it.getColor(context)) }
                    // The drawable is mutated before tinting, so the tint stays on this copy and
                    // does not reach other users of the same resource.
                    val icon = block.drawableRes?.let { ContextCompat.getDrawable(context, it)?.mutate() }
                    // A tint without an icon is ignored, and an icon without tintRes keeps its own
                    // colours; a null icon clears the start drawable.
                    if (icon != null && block.tintRes != null) {
                        DrawableCompat.setTint(icon, ContextCompat.getColor(context, block.tintRes))
                    }
                    setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                }
                container.addView(view)
            }
            is DetailViewInfo.InfoBlock.FullWidth -> {
                // The cast requires this layout's root view to be a TextView.
                val view = inflater.inflate(R.layout.detail_view_info_block_full_width, container, false) as TextView
                view.text = block.message.getString(view.context)
                block.color?.let { view.setTextColor(it.getColor(view.context)) }
                container.addView(view)
            }
        }
    }
}

@JvmName("inflateBlocks")
fun inflate(blocks: List<DetailViewInfo.InfoBlock>, container: ViewGroup, inflater: LayoutInflater) =
    blocks.inflate(container, inflater)
