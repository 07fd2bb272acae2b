package com.`is`.android.views.favorites.favoritedestinations

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.`is`.android.R
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * One icon a favorite destination can take (home, work, star), checked when it is the chosen one.
 * A tap checks it and tells the listener.
 */
class FavoriteDestinationIconLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val image: ImageView
    private val label: TextView
    private var listener: IFavoriteIconSelected? = null

    var typeFavorite: FavoritePlace.Icon = FavoritePlace.Icon.STAR
        private set

    var isChecked: Boolean = false
        set(value) {
            field = value
            updateLayout()
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.favorite_destination_icon_layout, this, true)
        image = findViewById(R.id.favorite_icon)
        label = findViewById(R.id.favorite_icon_label)
        setOnClickListener {
            isChecked = true
            listener?.onFavoriteIconSelected(typeFavorite)
        }
    }

    fun setIcon(icon: FavoritePlace.Icon) {
        typeFavorite = icon
        image.setImageResource(
            when (icon) {
                FavoritePlace.Icon.HOME -> R.drawable.ic_favorite_home
                FavoritePlace.Icon.WORK -> R.drawable.ic_favorite_work
                FavoritePlace.Icon.STAR -> R.drawable.ic_favorite_star
            }
        )
        label.setText(
            when (icon) {
                FavoritePlace.Icon.HOME -> R.string.home
                FavoritePlace.Icon.WORK -> R.string.work
                FavoritePlace.Icon.STAR -> R.string.favorite_other
            }
        )
    }

    /**
     * Only the icon is shown, at the small size.
     */
    fun setSmallWithoutText() {
        label.isVisible = false
        val size = resources.getDimensionPixelSize(R.dimen.favorite_icon_small_size)
        image.layoutParams = image.layoutParams.apply {
            width = size
            height = size
        }
    }

    /**
     * Shows the checked state: the chosen icon is opaque, the others faded.
     */
    fun updateLayout() {
        isSelected = isChecked
        image.alpha = if (isChecked) 1f else UNCHECKED_ALPHA
        label.alpha = image.alpha
    }

    /**
     * The icon no longer reacts to taps, e.g. for home and work once they are set.
     */
    fun removeClick() {
        setOnClickListener(null)
        isClickable = false
    }

    fun setListener(listener: IFavoriteIconSelected?) {
        this.listener = listener
    }

    private companion object {
        const val UNCHECKED_ALPHA = 0.4f
    }
}
