package com.`is`.android.views.rocket.rockethub

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.calberio.core.feature.rocket.RocketExternalAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The primary action ("+") of the bottom bar, shared by the main screen and the rocket hub. While
 * the hub is open, a copy of the action, turned into a cross, sits over the hub and closes it.
 */
class RocketView {

    private var primaryContainer: RocketPrimaryContainer? = null
    private var primaryActionCopy: View? = null
    private var animationJob: Job? = null
    private var animatedViews: List<View> = emptyList()

    val isAnimationOngoing: Boolean
        get() = animationJob?.isActive == true

    fun initWithViews(container: RocketPrimaryContainer) {
        primaryContainer = container
    }

    /**
     * Puts the copy of the primary action over the hub's [root], at the place of the action in
     * the bottom bar, and turns it into a cross.
     */
    fun addPrimaryActionView(context: Context, root: ViewGroup) {
        val container = primaryContainer ?: return
        primaryActionCopy?.let { (it.parent as? ViewGroup)?.removeView(it) }

        val icon = ImageView(context).apply {
            setImageDrawable(container.icon.drawable)
            scaleType = container.icon.scaleType
            background = container.button.background?.constantState?.newDrawable()
            contentDescription = container.button.contentDescription
            setOnClickListener { (context as? RocketExternalAction)?.closeRocket() }
        }
        val params = CoordinatorLayout.LayoutParams(container.button.width, container.button.height).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = container.container.height - container.button.bottom
        }
        root.addView(icon, params)
        icon.animate().rotation(ROTATION_CLOSE).setDuration(ANIMATION_DURATION).start()
        primaryActionCopy = icon
    }

    /**
     * Takes the copy of the primary action off the hub. With [previousLightStatusBarState], the
     * status bar goes back to the light or dark state it had.
     */
    fun removePrimaryActionView(context: Context, previousLightStatusBarState: Boolean? = null) {
        primaryActionCopy?.let { (it.parent as? ViewGroup)?.removeView(it) }
        primaryActionCopy = null
        val decorView = (context as? Activity)?.window?.decorView ?: return
        @Suppress("DEPRECATION")
        when (previousLightStatusBarState) {
            true -> decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            false -> decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            null -> Unit
        }
    }

    /**
     * Pulses the given views, one after the other, to draw the eye to the primary action, until
     * [endAnimation] or the end of the scope.
     */
    fun startAnimation(scope: CoroutineScope, views: List<View>) {
        endAnimation()
        animatedViews = views
        animationJob = scope.launch {
            repeat(PULSE_COUNT) {
                views.forEachIndexed { index, view ->
                    view.visibility = View.VISIBLE
                    view.alpha = 1f
                    view.scaleX = 1f
                    view.scaleY = 1f
                    view.animate()
                        .setStartDelay(index * PULSE_STAGGER)
                        .alpha(0f)
                        .scaleX(PULSE_SCALE)
                        .scaleY(PULSE_SCALE)
                        .setDuration(ANIMATION_DURATION * 4)
                        .start()
                }
                delay(PULSE_PERIOD)
            }
            resetAnimatedViews()
        }
    }

    fun endAnimation() {
        animationJob?.cancel()
        animationJob = null
        resetAnimatedViews()
    }

    private fun resetAnimatedViews() {
        animatedViews.forEach {
            it.animate().cancel()
            it.visibility = View.INVISIBLE
        }
    }

    private companion object {
        const val ROTATION_CLOSE = 45f
        const val ANIMATION_DURATION = 200L
        const val PULSE_COUNT = 3
        const val PULSE_STAGGER = 300L
        const val PULSE_PERIOD = 1500L
        const val PULSE_SCALE = 2f
    }
}
