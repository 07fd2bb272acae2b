package com.ncapdevi.fragnav

import android.view.View

/**
 * Null fields keep what the default options set on the button.
 */
class FABOptions(
    val icon: Int? = null,
    val color: Int? = null,
    val clickListener: View.OnClickListener? = null
) : NavComponentOptions
