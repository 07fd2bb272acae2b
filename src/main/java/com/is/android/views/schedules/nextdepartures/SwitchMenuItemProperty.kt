package com.`is`.android.views.schedules.nextdepartures

import android.view.MenuItem
import kotlin.reflect.KProperty

/**
 * Delegates reads and writes to the fragment's switch menu item.
 */
internal class SwitchMenuItemProperty(private val fragment: NextDeparturesFragment) {
    /**
     * Holds no state of its own; every read goes straight to the fragment's field.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): MenuItem? {
        return fragment.switchMenuItem
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: MenuItem?) {
        if (value != null) fragment.switchMenuItem = value
    }
}
