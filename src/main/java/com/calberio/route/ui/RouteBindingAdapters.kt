/*
 * Binding adapters that let data-binding layouts style route search controls. The title/value
 * adapters build the text "Title   value" with three spaces between, color the title at 153/255
 * alpha and the value at full opacity, both using the toolbar foreground color. The other adapters
 * clip buttons to rounded top or bottom outlines, pass line colors to the line icon loader, tint
 * floating action buttons, and set disruption icons.
 */
package com.calberio.route.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import androidx.databinding.BindingAdapter

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calberio.core.util.LineIconLoader
import com.calberio.core.util.views.ViewOutlineProvider
import com.calberio.route.R
import com.`is`.android.sharedextensions.getCompatColor

object RouteBindingAdapters {
    @BindingAdapter("route_searchTextTitle", "route_searchTextValue")
    @JvmStatic
    fun setTextTitle(view: TextView, title: String, value: String?) {
        val context = view.context
        // capitalize changes only the first character, so title.length still marks where the title
        // ends in the built string.
        val builder = SpannableString("${title.capitalize()}   $value")
        val foregundColor = context.getCompatColor(R.color.toolbarForegroundColor)
        builder.setSpan(ForegroundColorSpan(ColorUtils.setAlphaComponent(foregundColor, 153)), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The value starts after the title and three spaces: title "from" with value "Paris" gives
        // "From   Paris", spans 0..4 and 7..12. A null value gives a zero-length second span.
        builder.setSpan(ForegroundColorSpan(foregundColor), title.length + 3, title.length + 3 + (value?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = builder
    }

    @BindingAdapter("route_searchButtonTitle", "route_searchButtonValue")
    @JvmStatic
    fun searchButtonTitle(view: MaterialButton, title: String, value: String?) {
        // MaterialButton is a TextView, so the search button uses the same layout and colors.
        setTextTitle(view, title, value)
    }

    @BindingAdapter("route_dateButtonTitle", "route_dateButtonValue")
    @JvmStatic
    fun dateButtonTitle(view: MaterialButton, title: String, value: String?) {
        val context = view.context
        // The date button gets the same styled text, built by formatDateOption.
        view.text = formatDateOption(context, title, value)
    }

    @BindingAdapter("route_topCornerRadius")
    @JvmStatic
    fun topRadius(view: MaterialButton, radius: Float) {
        // Without clipToOutline the outline provider shapes only the shadow, not the drawn
        // content, so the corners would stay square.
        view.clipToOutline = true
        // The float radius is truncated to whole pixels.
        view.outlineProvider = ViewOutlineProvider.corneredTopBounds(radius.toInt())
    }

    @BindingAdapter("route_botCornerRadius")
    @JvmStatic
    fun botRadius(view: MaterialButton, radius: Float) {
        view.clipToOutline = true
        view.outlineProvider = ViewOutlineProvider.corneredBotBounds(radius.toInt())
    }

    @BindingAdapter("route_lineNumber", "route_lineColor", "route_lineTextColor", "route_lineId", "route_lineImageTimestamp", "route_lineImageName")
    @JvmStatic
    fun routeLineIcon(view: ImageView, number: String, color: String, textColor: String, id: String, imageTimestamp: String?, imageName: String?) {
        // Adds a leading "#" when missing, so "FF0000" and "#FF0000" parse the same;
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        fun String.toColor(): Int = Color.parseColor(if (startsWith("#")) this else "#$this")
        LineIconLoader.getInstance().loadLineDrawable(view.context, id, imageTimestamp, imageName, color.toColor(), textColor.toColor(), number, view)
    }

    @BindingAdapter("route_ringColor", "route_ringBackground")
    @JvmStatic
    fun ringColor(view: FloatingActionButton, borderColor: Int, backgroundColor: Int) {
        // Each tint list is built from one color, so it applies in every view state.
        view.supportBackgroundTintList = ColorStateList.valueOf(borderColor)
        view.backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    /**
     * Not a binding adapter, so Kotlin callers can build the styled text without a view.
     */
    fun formatDateOption(context: Context, title: String, value: String?): SpannableString {
        val builder = SpannableString("${title.capitalize()}   $value")
        val foregundColor = context.getCompatColor(R.color.toolbarForegroundColor)
        builder.setSpan(ForegroundColorSpan(ColorUtils.setAlphaComponent(foregundColor, 153)), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(foregundColor), title.length + 3, title.length + 3 + (value?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    @BindingAdapter("route_disruptionIcon")
    @JvmStatic
    fun setImageViewResource(imageView: AppCompatImageView, resource: Int) {
        imageView.setImageResource(resource)
    }
}
