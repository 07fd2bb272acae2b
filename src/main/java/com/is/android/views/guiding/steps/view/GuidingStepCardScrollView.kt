/*
 * Hosts a guiding step card in a NestedScrollView whose internal layout splits content into a
 * header space and a card root, and reroutes every added view into one of them. Once the parent
 * has been measured, the header space gets the parent's height minus the card minimum height, so
 * the card starts pushed down to its minimum and grows as the user scrolls. Touches on the header
 * space are not intercepted, and their ACTION_DOWN is not consumed.
 */
package com.`is`.android.views.guiding.steps.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.calberio.log.Timber
import com.`is`.android.R
import com.`is`.android.databinding.GuidingStepCardScrollviewInternalBinding

class GuidingStepCardScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private lateinit var binding: GuidingStepCardScrollviewInternalBinding

    /**
     * Initialize informations for scrolling the background layout dumb header
     */
    private var dumbHeaderSpaceInitialized = false

    /**
     * The internal layout must be inflated before binding is created, because bind looks up the
     * header space and card root inside it. Inflation itself goes through addView, where a view
     * with the internal parent id reaches super and never touches the unset binding.
     */
    init {
        inflateInternalLayout()
        binding = GuidingStepCardScrollviewInternalBinding.bind(this)
    }

    private fun inflateInternalLayout() {
        inflate(context, R.layout.guiding_step_card_scrollview_internal, this)
    }

    /**
     * Every addView overload routes the same way: the internal parent layout goes into the scroll
     * view itself, a MaterialButton into the header space, and anything else into the card root,
     * so children declared under this view in XML end up inside the card.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child.isRealContent()) {
            if (child is MaterialButton) {
                binding.guidingStepInternalDumbHeaderSpace.addView(child, index, params)
            } else {
                binding.guidingStepInternalLayoutCardRoot.addView(child, index, params)
            }
        } else {
            super.addView(child, index, params)
        }
    }

    override fun addView(child: View?, index: Int) {
        if (child.isRealContent()) {
            if (child is MaterialButton) {
                binding.guidingStepInternalDumbHeaderSpace.addView(child, index)
            } else {
                binding.guidingStepInternalLayoutCardRoot.addView(child, index)
            }
        } else {
            super.addView(child, index)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (child.isRealContent()) {
            if (child is MaterialButton) {
                binding.guidingStepInternalDumbHeaderSpace.addView(child, width, height)
            } else {
                binding.guidingStepInternalLayoutCardRoot.addView(child, width, height)
            }
        } else {
            super.addView(child, width, height)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child.isRealContent()) {
            if (child is MaterialButton) {
                binding.guidingStepInternalDumbHeaderSpace.addView(child, params)
            } else {
                binding.guidingStepInternalLayoutCardRoot.addView(child, params)
            }
        } else {
            super.addView(child, params)
        }
    }

    override fun addView(child: View?) {
        if (child.isRealContent()) {
            if (child is MaterialButton) {
                binding.guidingStepInternalDumbHeaderSpace.addView(child)
            } else {
                binding.guidingStepInternalLayoutCardRoot.addView(child)
            }
        } else {
            super.addView(child)
        }
    }

    /**
     * True for null and for any view whose id is not the internal parent id, so only that layout
     * bypasses the rerouting.
     */
    private fun View?.isRealContent() =
        this == null || this.id != R.id.guidingStepInternalParentLayout

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Taps on the header space are left unconsumed. Only ACTION_DOWN is checked, so a drag
        // crossing the header keeps scrolling and ends normally.
        return if (ev != null && ev.actionMasked == MotionEvent.ACTION_DOWN && shouldIgnoreEvent(ev)) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    /**
     * An event at a position on the header space is left to the children rather than taken over
     * for scrolling, so buttons placed there still get taps.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev != null && shouldIgnoreEvent(ev)) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * A one-shot pre-draw listener is registered on each layout until the header space has a
     * positive height. If the parent is not measured yet, the flag stays false and the next layout
     * tries again.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!dumbHeaderSpaceInitialized) {
            val vto = viewTreeObserver
            vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.guidingStepInternalDumbHeaderSpace.apply {
                        layoutParams = layoutParams?.apply {
                            // For example, 1920 - 400 = 1520 px. A parent that is not a View gives
                            // 0 - 400, which leaves the flag false.
                            height = ((this@GuidingStepCardScrollView.parent as? View)?.height
                                ?: 0) - childCardMinHeight
                        }
                        Timber.d(
                            "doOnPreDraw: layoutParams.height = ${layoutParams.height} | guidingStepInternalLayoutCardRoot.height: ${binding.guidingStepInternalLayoutCardRoot.height}"
                        )
                        this@GuidingStepCardScrollView.dumbHeaderSpaceInitialized = layoutParams.height > 0
                    }

                    // The captured observer may have died since registration; in that case the
                    // listener is removed from the view's current observer.
                    if (vto.isAlive) {
                        vto.removeOnPreDrawListener(this)
                    } else {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        }
        super.onLayout(changed, l, t, r, b)
    }

    internal val childCardMinHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.guiding_step_card_min_height)
    }

    /**
     * Card height revealed so far: the minimum plus the scroll offset, so scrollY 300 with a 400
     * px minimum gives 700.
     */
    fun getCurrentCardVisibleHeight() = scrollY + childCardMinHeight

    private val drawingRect = Rect()

    fun shouldIgnoreEvent(ev: MotionEvent): Boolean {
        return binding.guidingStepInternalDumbHeaderSpace.isPositionInViewBounds(
            this@GuidingStepCardScrollView,
            ev.x.toInt(),
            ev.y.toInt()
        )
    }

    /**
     * Treats the header space as sitting at the content's top-left and shifts its own rect up by
     * the scroll view's scrollY into touch coordinates. With a 1520 px header scrolled by 300,
     * rows -300 to 1220 count as header.
     */
    private fun View.isPositionInViewBounds(scrollScrollView: GuidingStepCardScrollView, x: Int, y: Int): Boolean {
        getDrawingRect(drawingRect)
        drawingRect.offset(0, -scrollScrollView.scrollY)
        return drawingRect.contains(x, y)
    }
}
