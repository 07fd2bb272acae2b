/*
 * Binds a settings row ImageView to one icon source, or hides it when no source is given. With
 * requireAll = false, data binding calls the adapter when any of the three attributes is set, and
 * unset ones arrive as null.
 */
package com.`is`.android.views.settings

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.data.settings.SettingsItem
import com.`is`.android.sharedextensions.getCompatColorList

object SettingsDataBindingAdapters {
    // Mode icon wins over the item icon, which wins over the remote URL; with none of them the view is hidden.
    @JvmStatic
    @BindingAdapter("settingItem_setIcon", "settingItem_setModeIcon", "settingItem_setIconUrl", requireAll = false)
    fun settingsModeIcon(view: ImageView, icon: SettingsItem.Icon?, modeIcon: Modes?, iconUrl: String?) = modeIcon?.let {
            // Visibility is set again in every branch because an earlier bind of the same view may
            // have left it GONE.
            view.visibility = View.VISIBLE
            view.setImageDrawable(modeIcon.getDrawableCircle(view.context))
        }
        ?: icon?.let {
            view.visibility = View.VISIBLE
            view.setBackgroundResource(icon.background)
            view.setImageResource(icon.icon)
            view.backgroundTintList = view.context.getCompatColorList(icon.backgroundTint)
            view.imageTintList = view.context.getCompatColorList(icon.iconTint)
        }
        ?: iconUrl?.let {
            view.visibility = View.VISIBLE
            // Glide loads the URL asynchronously and ties the request to the view's lifecycle.
            Glide.with(view).load(it).into(view)
        }
        ?: let {
            view.visibility = View.GONE
        }
}
