/*
 * Fills one data-bound licence row, underlines its two link views and, on tap, opens the text each
 * link view shows in whatever app handles that URI.
 */
package com.`is`.android.views.settings.licences

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.databinding.LicensesItemBinding

class LicenseViewHolder(private val binding: LicensesItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(license: LicenseModel) {
        binding.apply {
            data = license
            // OR-ing in the flag adds the underline while keeping any paint flags the view already
            // had.
            link.paintFlags = link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            licenseLink.paintFlags = licenseLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The URI is parsed from the view's current text, which the binding set from the
            // model, so a tap opens exactly what the row shows; NEW_TASK lets the start work even
            // when the view's context is not an Activity.
            link.setOnClickListener {
                val context = it.context
                ContextCompat.startActivity(
                    context,
                    Intent(Intent.ACTION_VIEW, Uri.parse(link.text.toString()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    null
                )
            }
            licenseLink.setOnClickListener {
                val context = it.context
                ContextCompat.startActivity(
                    context,
                    Intent(Intent.ACTION_VIEW, Uri.parse(licenseLink.text.toString()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    null
                )
            }
            // Applies the new data right away instead of on the next frame, so a recycled row does
            // not briefly show the previous licence.
            executePendingBindings()
        }
    }
}
