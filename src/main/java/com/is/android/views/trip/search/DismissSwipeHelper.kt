/*
 * Lets the user swipe search history rows of a ScheduleTwoStationsAdapter off the list in either
 * direction, which deletes the entry from ScheduleTwoStationsHistoryManager. While a row is
 * swiped, onChildDraw paints a colour in the space the row uncovers. setUpAnimationDecoratorHelper
 * adds a decoration that paints the same colour into the gap while the other rows animate into
 * place. One ColorDrawable serves both, and its bounds are reset before each draw.
 */
package com.`is`.android.views.trip.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.R
import com.`is`.android.domain.schedules.twostation.ScheduleTwoStationsHistoryManager
import com.`is`.android.views.schedules.station.historic.ScheduleTwoStationsAdapter
import com.`is`.android.views.schedules.station.historic.ScheduleTwoStationsAdapterItem

/**
 * Swipe a search history row away to delete it. A coloured background shows behind the row while
 * it is swiped and while the rows below move up.
 */
class DismissSwipeHelper(
    context: Context?,
    private val adapter: ScheduleTwoStationsAdapter
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * Falls back to plain red when no context is given.
     */
    private val background = ColorDrawable(
        context?.let { ContextCompat.getColor(it, R.color.real_time_red) } ?: Color.RED
    )

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    /**
     * Only history rows can be swiped, not the section header.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.adapterPosition
        // Returning 0 blocks swiping for the header row, which has no history, and for a holder no
        // longer bound to a position.
        if (position == RecyclerView.NO_POSITION || adapter.getItem(position).history == null) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val history = adapter.getItem(position).history ?: return
        ScheduleTwoStationsHistoryManager.instance.remove(history.cacheId)

        // The list is rebuilt from every position except the swiped one. For example, [header, h1,
        // h2] minus h1 gives [header, h2] and an item-removed notice at 1. [header, h1] minus h1
        // leaves only the header, so the list is emptied and fully refreshed.
        val remaining: List<ScheduleTwoStationsAdapterItem> =
            (0 until adapter.itemCount).filter { it != position }.map { adapter.getItem(it) }
        // With no history left, the section header goes too.
        adapter.items = if (remaining.none { it.history != null }) emptyList() else remaining
        if (remaining.none { it.history != null }) adapter.notifyDataSetChanged() else adapter.notifyItemRemoved(position)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        if (dX > 0) {
            // A swipe right fills from the left edge over dX pixels. A swipe left fills from right
            // + dX to the right edge, so dX -120 on a row whose right is 1080 fills 960 to 1080.
            background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
        } else {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        }
        background.draw(c)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Fills the gap left by a removed row while the rows below it slide up.
     */
    fun setUpAnimationDecoratorHelper(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // Draws only while the item animator runs, that is while rows slide after a
                // removal.
                if (parent.itemAnimator?.isRunning != true) return
                var lastViewComingDown: android.view.View? = null
                var firstViewComingUp: android.view.View? = null
                for (i in 0 until parent.layoutManager!!.childCount) {
                    val child = parent.layoutManager!!.getChildAt(i) ?: continue
                    // Rows with negative translationY are still displaced upward, and the last of
                    // them marks the top of the gap. The first row with positive translationY
                    // marks its bottom.
                    if (child.translationY < 0) lastViewComingDown = child
                    else if (child.translationY > 0 && firstViewComingUp == null) firstViewComingUp = child
                }
                // Edges use the drawn position, the layout edge plus translationY. With only a row
                // below, at top 300 and translated by 100, the gap fills 300 to 400. With no
                // moving row, nothing is drawn.
                val top = lastViewComingDown?.let { it.bottom + it.translationY.toInt() } ?: firstViewComingUp?.top ?: return
                val bottom = firstViewComingUp?.let { it.top + it.translationY.toInt() } ?: lastViewComingDown?.bottom ?: return
                background.setBounds(0, top, parent.width, bottom)
                background.draw(c)
            }
        })
    }
}
