/*
 * Rebuilds a vertical list of clickable text rows from a list of destination names. The row equal
 * to the selected name is shown in bold. Tapping a row passes that row's destination to the one
 * listener.
 */
package com.`is`.android.views.schedules

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.`is`.android.R

/**
 * The destinations a timetable can be shown for, one row each; the selected one is in bold. A
 * click on a row hands its destination to the listener.
 */
class DestinationDisplaysLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Read when a row is clicked, not when rows are built, so a listener set after setDestinations
     * still gets the clicks. While it is null, clicks do nothing.
     */
    private var listener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setOnDestinationSelectedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun setDestinations(destinations: List<String>, selected: String?) {
        // Each call replaces every row, so calling it again never stacks a second set of
        // destinations.
        removeAllViews()
        val padding = resources.getDimensionPixelSize(R.dimen.destination_displays_item_padding)
        // The theme's selectable item background is resolved once, and its resourceId gives every
        // row the standard touch feedback.
        val background = TypedValue().also { context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true) }
        destinations.forEach { destination ->
            addView(TextView(context).apply {
                text = destination
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(background.resourceId)
                // Uses exact string equality, so a null selected leaves every row normal, and
                // duplicate names equal to selected are all bold.
                setTypeface(typeface, if (destination == selected) Typeface.BOLD else Typeface.NORMAL)
                setOnClickListener { listener?.invoke(destination) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
