/*
 * DiffUtil asks for a payload only when areItemsTheSame is true and areContentsTheSame is false.
 * getChangePayload then finds which single field differs by copying the old value into the new row
 * and comparing.
 */
package com.`is`.android.views.settings

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.`is`.android.data.settings.SettingsItem

/**
 * Rows are the same when their ids are. A switch whose only change is its state or its enabled
 * flag is updated in place, with a payload of SWITCH_VALUE_CHANGED or SWITCH_ENABLED.
 */
object AroundMeDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {

    /**
     * The class check keeps apart two kinds of row that share an id, so the row is replaced rather
     * than rebound with another view type.
     */
    override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
        oldItem.id == newItem.id && oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: SettingsItem, newItem: SettingsItem): Any? = when {
        oldItem is SettingsItem.Switch && newItem is SettingsItem.Switch -> when {
            // Example: old checked=false and new checked=true, all else equal. Copying false into
            // the new row makes it equal the old one, so the payload carries true. If checked and
            // enabled both changed, neither test matches, and null asks for a full rebind.
            oldItem == newItem.copy(checked = oldItem.checked) ->
                Bundle().apply { putBoolean(SWITCH_VALUE_CHANGED, newItem.checked) }
            oldItem == newItem.copy(enabled = oldItem.enabled) ->
                Bundle().apply { putBoolean(SWITCH_ENABLED, newItem.enabled) }
            else -> null
        }
        oldItem is SettingsItem.SwitchValue && newItem is SettingsItem.SwitchValue -> when {
            oldItem == newItem.copy(checked = oldItem.checked) ->
                Bundle().apply { putBoolean(SWITCH_VALUE_CHANGED, newItem.checked) }
            // For SwitchValue, checkable is reported under the SWITCH_ENABLED key.
            oldItem == newItem.copy(checkable = oldItem.checkable) ->
                Bundle().apply { putBoolean(SWITCH_ENABLED, newItem.checkable) }
            else -> null
        }
        else -> null
    }

    private const val SWITCH_VALUE_CHANGED = "SWITCH_VALUE_CHANGED"
    private const val SWITCH_ENABLED = "SWITCH_ENABLED"
}
