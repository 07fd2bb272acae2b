package com.`is`.android.sharedextensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

/**
 * Given a [Activity] and a [res] id,
 * returns the size in pixels corresponding to the given dimension res.
 * Can be used to get the size for padding XML attributes from resources.
 *
 * @see [Resources.getDimensionPixelOffset]
 */
fun Activity.dp2pxFromRes(@DimenRes res: Int) = resources.getDimensionPixelOffset(res)

/**
 * Given a [Fragment] and a [res] id,
 * returns the size in pixels corresponding to the given dimension res.
 * Can be used to get the size for padding XML attributes from resources.
 *
 * @see [Resources.getDimensionPixelOffset]
 */
fun Fragment.dp2pxFromRes(@DimenRes res: Int) = context?.resources?.getDimensionPixelOffset(res) ?: 0

/**
 * Given a [Context] and a [res] id,
 * returns the size in pixels corresponding to the given dimension res.
 * Can be used to get the size for padding XML attributes from resources.
 *
 * @see [Resources.getDimensionPixelOffset]
 */
fun Context.dp2pxFromRes(@DimenRes res: Int) = resources.getDimensionPixelOffset(res)

/**
 * Given a [Activity] and an [Int] size in dp, returns the size in pixels.
 */
fun Activity.dp2px(size: Int) = internalDp2px(this, size)

/**
 * Given a [Fragment] and an [Int] size in dp, returns the size in pixels.
 */
fun Fragment.dp2px(size: Int) = context?.let { context -> internalDp2px(context, size) } ?: 0

/**
 * Given a [Context] and a [Int] size in dp, returns the size in pixels.
 */
fun Context.dp2px(size: Int) = internalDp2px(this, size)

/**
 * Given a [Activity] and a [Float] size in dp, returns the size in pixels.
 */
fun Activity.dp2px(size: Float) = internalDp2px(this, size)

/**
 * Given a [Fragment] and a [Float] size in dp, returns the size in pixels.
 */
fun Fragment.dp2px(size: Float) = context?.let { context -> internalDp2px(context, size) } ?: 0

/**
 * Given a [Context] and a [Float] size in dp, returns the size in pixels.
 */
fun Context.dp2px(size: Float) = internalDp2px(this, size)

/**
 * Scales by densityDpi / 160 and truncates toward zero, e.g. 10 dp at 480 dpi gives 30 px, and 1.5
 * dp at 420 dpi gives 3.9375, so 3 px.
 */
private fun internalDp2px(context: Context, size: Int) =
        (size * (context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()

private fun internalDp2px(context: Context, size: Float) =
        (size * (context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()

/**
 * Given a [ViewGroup] and a layout res, returns the inflated layout.
 */
fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layout, this, attachToRoot)
}

/**
 * Runs action once, on the first pre-draw, then unregisters itself.
 */
inline fun View.doOnPreDraw(crossinline action: (view: View) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)
            // The observer captured at registration can die when the view is attached to a window,
            // so removal falls back to the view's current observer.
            if (vto.isAlive) {
                vto.removeOnPreDrawListener(this)
            } else {
                viewTreeObserver.removeOnPreDrawListener(this)
            }
            // Returning true lets this frame draw.
            return true
        }
    })
}

/**
 * Set visibility of the given view to [View.VISIBLE].
 */
fun <T : View> T.visible(animate: Boolean = false,
                         translation: Boolean = false,
                         duration: Long = 300,
                         startDelay: Long = 0,
                         toAlpha: Float = 1f,
                         endAction: T.() -> Unit = {}) {
    // endAction only runs on the animated path.
    if (animate) {
        this.animate()
                .alpha(toAlpha)
                .translationY(if (translation) +15f else 0f)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Set here rather than before animating so the view stays hidden during
                        // startDelay.
                        visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        endAction()
                    }
                })
    } else {
        alpha = toAlpha
        translationY = 0f
        visibility = View.VISIBLE
    }
}

/**
 * Set visibility of the given view to [View.INVISIBLE].
 */
fun <T : View> T.invisible(animate: Boolean = false,
                           translation: Boolean = false,
                           duration: Long = 300,
                           startDelay: Long = 0,
                           endAction: T.() -> Unit = {}) {
    hide(View.INVISIBLE, animate, translation, duration, startDelay, endAction = endAction)
}

/**
 * Set visibility of the given view to [View.GONE].
 */
fun <T : View> T.gone(animate: Boolean = false,
                      translation: Boolean = false,
                      duration: Long = 300,
                      startDelay: Long = 0,
                      endAction: T.() -> Unit = {}) {
    hide(View.GONE, animate, translation, duration, startDelay, endAction = endAction)
}

/**
 * Set visibility of the given view to [View.VISIBLE] or [View.INVISIBLE], depending on the given [Boolean: show].
 */
fun View.visibleOrInvisible(show: Boolean, animate: Boolean = false) {
    if (show) {
        visible(animate)
    } else {
        invisible(animate)
    }
}

/**
 * Set visibility of the given view to [View.VISIBLE] or [View.GONE], depending on the given [Boolean: show].
 */
@Deprecated("Use isVisible from androidx")
fun View.visibleOrGone(show: Boolean, animate: Boolean = false, translation: Boolean = false) {
    if (show) {
        visible(animate, translation)
    } else {
        gone(animate, translation)
    }
}

/**
 * Set visibility of the given view to the given [hidingStrategy], [View.INVISIBLE] or [View.GONE].
 */

private fun <T : View> T.hide(hidingStrategy: Int,
                              animate: Boolean = false,
                              translation: Boolean = false,
                              duration: Long,
                              startDelay: Long,
                              toAlpha: Float = 0f,
                              endAction: T.() -> Unit = {}) {
    // Visibility changes only when the fade ends, so a GONE view keeps its layout space while
    // fading out.
    if (animate) {
        this.animate()
                .alpha(toAlpha)
                .translationY(if (translation) -15f else 0f)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // AnimatorListenerAdapter also reaches onAnimationEnd after a cancel, so
                        // this still applies when another animation interrupts the fade.
                        visibility = hidingStrategy
                        endAction()
                    }
                })
    } else {
        visibility = hidingStrategy
    }
}

/**
 * A null animationDuration applies the constraints immediately, with no transition.
 */
fun ConstraintLayout.updateConstraints(
    animationDuration: Long? = null,
    transitionListener: Transition.TransitionListener? = null,
    transition: TransitionSet = AutoTransition(),
    connects: ConstraintSet.() -> Unit
) {
    // The copy starts from the current constraints, so connects only needs to state what changes.
    val constraintSet = ConstraintSet().also { it.clone(this) }
    connects(constraintSet)
    animationDuration?.let {
        // Must run before applyTo so the transition records the layout before the change.
        TransitionManager.beginDelayedTransition(
            this,
            transition
                .setDuration(it)
                .apply { transitionListener?.let { lis -> this.addListener(lis) } }
        )
    }
    constraintSet.applyTo(this)
}

/**
 * Convenience method to find all views (up to arbitrary depth) with the given tag.
 */
fun ViewGroup.find(tag: Any): List<View> {
    // Results are in depth-first order, and the receiver itself is never included.
    val processor = Views.FinderByTag(tag)
    Views
        .LayoutTraverser
    .build(processor)
            .traverse(this)
    return processor.views
}

/**
 * Convenience method to find all views (up to arbitrary depth) of the given type.
 */
fun <T : View> ViewGroup.find(type: Class<T>): List<T> {
    val processor = Views.FinderByType(type)
    Views
        .LayoutTraverser
    .build(processor)
            .traverse(this)
    return processor.views
}
