package com.`is`.android.views.schedules.favoritesv2

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.`is`.android.R
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/**
 * Star of the next departures toolbar. It shows whether one of the favorite candidates of the
 * screen is already a favorite; a tap hands the candidate to add (or the stored favorite to remove)
 * to the callback, after a choice of destination when there are several candidates.
 */
class FavoriteNextDeparturesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnFavoriteSelectedCallback {
        fun onFavoriteScheduleSelected(favoriteSchedule: IFavoriteSchedule<*>)
    }

    private val starView = ImageView(context).apply {
        setImageResource(R.drawable.ic_star_black_32dp)
        contentDescription = context.getString(R.string.favorite)
    }

    private var callback: OnFavoriteSelectedCallback? = null
    private var candidates: List<IFavoriteSchedule<*>> = emptyList()

    /**
     * The stored favorite schedules; the star is filled when one matches a candidate.
     */
    var favoriteSchedules: List<IFavoriteSchedule<*>>? = null
        set(value) {
            field = value
            refreshStar()
        }

    init {
        val size = resources.getDimensionPixelSize(R.dimen.favorite_next_departures_star_size)
        addView(starView, LayoutParams(size, size, Gravity.CENTER))
        setOnClickListener { onStarClicked() }
        refreshStar()
    }

    fun setCallback(callback: OnFavoriteSelectedCallback) {
        this.callback = callback
    }

    fun setFavoriteSchedulesCandidates(candidates: List<IFavoriteSchedule<*>>?) {
        this.candidates = candidates.orEmpty()
        refreshStar()
    }

    private fun storedFavoriteOf(candidate: IFavoriteSchedule<*>): IFavoriteSchedule<*>? =
        favoriteSchedules?.firstOrNull { favorite ->
            favorite.id == candidate.id ||
                    (favorite.line?.id == candidate.line?.id &&
                            favorite.findActualStartStopArea()?.id == candidate.findActualStartStopArea()?.id &&
                            favorite.destinationName == candidate.destinationName)
        }

    private fun refreshStar() {
        val isFavorite = candidates.any { storedFavoriteOf(it) != null }
        starView.alpha = if (isFavorite) 1f else 0.4f
        isEnabled = candidates.isNotEmpty()
    }

    private fun onStarClicked() {
        when (candidates.size) {
            0 -> return
            1 -> select(candidates.first())
            else -> AlertDialog.Builder(context)
                .setTitle(R.string.favorite)
                .setItems(candidates.map { it.destinationName ?: it.label ?: "" }.toTypedArray()) { _, which ->
                    select(candidates[which])
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * A candidate already stored is handed as the stored favorite, whose favorite id tells the
     * callback to remove it.
     */
    private fun select(candidate: IFavoriteSchedule<*>) {
        callback?.onFavoriteScheduleSelected(storedFavoriteOf(candidate) ?: candidate)
    }
}
