/*
 * A vertical, centered LinearLayout that inflates its content into itself on construction. It
 * exposes only the click listener of its action button.
 */
package com.`is`.android.views.favorites

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.`is`.android.R

/**
 * Shown instead of the favorite destinations while there are none, with a button to add one.
 */
class FavoriteDestinationPlaceHolderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val actionButton: Button

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // With attachToRoot true, the layout's views become children of this view. The layout must
        // hold placeholder_action for the button field to be set.
        LayoutInflater.from(context).inflate(R.layout.favorite_destination_placeholder_layout, this, true)
        actionButton = findViewById(R.id.placeholder_action)
    }

    /**
     * The listener replaces any one set before.
     */
    fun setActionButton(listener: View.OnClickListener?) {
        actionButton.setOnClickListener(listener)
    }
}
