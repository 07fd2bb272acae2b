/*
 * Keeps the interface default for canHandleDisplay, so every menu item resolves to null.
 */
package com.`is`.android.views.menu

import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuTarget

class DefaultMenuItemHandler: MenuItemHandler {

    override fun canHandleDisplay(menuItem: MenuIdentifier): MenuTarget? {
        return super.canHandleDisplay(menuItem)
    }

}
