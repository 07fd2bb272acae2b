package com.`is`.android.views.menu

import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuTarget

/**
 * Implementations override canHandleDisplay only for items they map; others keep null.
 */
interface MenuItemHandler {

    /**
     * Returns the target to display for the given menu item; null by default.
     */
    fun canHandleDisplay(menuItem: MenuIdentifier): MenuTarget? = null

}
