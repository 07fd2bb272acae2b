package com.`is`.android.views.rocket.rockethub

import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The views of the primary action ("+") in the bottom bar: its button, the icon drawn over it,
 * and the screen's container they sit in.
 */
data class RocketPrimaryContainer(
    val button: FloatingActionButton,
    val icon: ImageView,
    val container: CoordinatorLayout
)
