package com.`is`.android.data.settings

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.model.core.data.transport.Modes
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Rows of the settings screens. Each row has an id, unique in its list, by which it is replaced
 * when it changes.
 */
sealed class SettingsItem {

    abstract val id: String

    /**
     * Icon drawn on a colored background.
     */
    data class Icon(
        @DrawableRes val icon: Int,
        @ColorRes val iconTint: Int,
        @DrawableRes val background: Int,
        @ColorRes val backgroundTint: Int
    )

    data class Header(
        val listId: String,
        @StringRes val title: Int
    ) : SettingsItem() {
        override val id: String get() = listId
    }

    data class Divider(val listId: String) : SettingsItem() {
        override val id: String get() = listId
    }

    data class Default(
        val listId: String,
        val title: String,
        val valueDescription: String = "",
        val onClick: (Default) -> Unit
    ) : SettingsItem() {
        override val id: String get() = listId
        val action: (Default) -> Unit get() = onClick
    }

    /**
     * A row showing the current value of a choice; value is what the choice stores, for example
     * an index in a list of options.
     */
    data class Value<T>(
        override val id: String,
        val title: String,
        val value: T,
        val currentValueDescription: String?,
        val onClick: (Value<T>) -> Unit
    ) : SettingsItem() {

        constructor(
            listId: String,
            title: String,
            description: String?,
            selected: T,
            onClick: (Value<T>) -> Unit
        ) : this(listId, title, selected, description, onClick)

        /**
         * Takes the row as the adapter holds it, without its value type.
         */
        @Suppress("UNCHECKED_CAST")
        val action: (Value<*>) -> Unit get() = { onClick(it as Value<T>) }
    }

    data class Switch(
        override val id: String,
        val title: String,
        val checked: Boolean,
        val description: String? = null,
        val mode: Modes? = null,
        val enabled: Boolean = true,
        val isDevModeItem: Boolean = false,
        val onClick: (Switch, SwitchMaterial) -> Unit
    ) : SettingsItem() {

        constructor(
            listId: String,
            title: String,
            checked: Boolean,
            description: String? = null,
            isDevModeItem: Boolean = false,
            onClick: (Switch, SwitchMaterial) -> Unit
        ) : this(listId, title, checked, description, null, true, isDevModeItem, onClick)

        constructor(
            id: String,
            title: String,
            checked: Boolean,
            enabled: Boolean,
            listener: (Switch, SwitchMaterial) -> Unit
        ) : this(id, title, checked, null, null, enabled, false, listener)

        val action: (Switch, SwitchMaterial) -> Unit get() = onClick
    }

    /**
     * A switch with a value beside it: a click on the value runs onClick, a click on the switch
     * runs onSwitchChange.
     */
    data class SwitchValue(
        override val id: String,
        val mode: Modes?,
        val title: String,
        val checked: Boolean,
        val checkable: Boolean,
        val value: String?,
        val onClick: (SwitchValue) -> Unit,
        val onSwitchChange: (SwitchValue, SwitchMaterial) -> Unit
    ) : SettingsItem() {
        val clickAction: (SwitchValue) -> Unit get() = onClick
        val switchAction: (SwitchValue, SwitchMaterial) -> Unit get() = onSwitchChange
    }

    /**
     * A bar from min to max moving by step; onProgressChange gets the value when the bar is
     * released.
     */
    data class SeekBar(
        override val id: String,
        val title: String,
        val progress: Int,
        val min: Int,
        val max: Int,
        val step: Int,
        val unit: String,
        val onProgressChange: (Int) -> Unit
    ) : SettingsItem() {
        val stepper: Int get() = step
        val suffix: String get() = unit
        val trackingDone: (Int) -> Unit get() = onProgressChange
    }

    /**
     * A value with an icon button: a click on the icon runs onClick, a click on the value runs
     * onValueClick.
     */
    data class IconValue(
        override val id: String,
        val title: String,
        val description: String?,
        @DrawableRes val buttonIcon: Int,
        val onClick: (IconValue) -> Unit,
        val onValueClick: (IconValue) -> Unit
    ) : SettingsItem() {
        @get:DrawableRes
        val icon: Int get() = buttonIcon
        val iconAction: (IconValue) -> Unit get() = onClick
        val clickAction: (IconValue) -> Unit get() = onValueClick
    }
}
