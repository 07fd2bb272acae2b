/*
 * Builds the ordered list of bottom bar entries from the locally stored menu definition. Each raw
 * item's id is turned into a MenuIdentifier and checked against this application's id. A ROCKET
 * item becomes a spacer; every other item is resolved to a target that must navigate to a
 * fragment, and its visibility comes from its linked features. Any item that throws is logged and
 * dropped, and the survivors are capped at five.
 */
package com.`is`.android.views.bottommenu.domain

import android.content.Context

import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.sharedextensions.getIdentifier
import com.`is`.android.views.bottommenu.data.BottomMenuLocalDataSource
import com.`is`.android.views.bottommenu.data.model.BottomMenuItem
import com.`is`.android.views.bottommenu.data.model.BottomMenuItemsResponse
import com.`is`.android.views.menu.MenuItemHandler
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.getTarget
import com.`is`.android.views.menu.data.model.MenuTarget
import com.`is`.android.views.menu.data.model.OverrideType

class GetBottomBarUseCase(
    private val context: Context,
    private val handler: MenuItemHandler,
    private val dataSource: BottomMenuLocalDataSource,
    private val networkManager: AppNetworkManager,
) {

    /**
     * Ids use the raw list index, so a dropped item leaves a gap: if item 1 fails, the survivors
     * are named Card-0 and Card-2.
     */
    operator fun invoke(): List<BottomMenuItem> = dataSource
        .getMenuItems()
        ?.items
        ?.mapIndexedNotNull { index, menuItemRaw ->
            try {
                // A missing id, or a name that is not a MenuIdentifier constant, throws here; the
                // catch below logs it and drops only this item.
                val menuIdentifier = MenuIdentifier.valueOf(requireNotNull(menuItemRaw.id))
                checkSpecificType(menuIdentifier)
                when (menuIdentifier) {
                    MenuIdentifier.ROCKET -> BottomMenuItem.RocketSpacing("Spacing-$index")
                    else -> {
                        val override = getOverrideType(menuItemRaw)
                        val menuItem: MenuTarget = menuIdentifier.getTarget(context, handler, override)
                        // Items whose target does not open a fragment are rejected, because this
                        // check throws into the same catch.
                        checkNotNull((menuItem.navigation as? MenuTarget.FragmentNavigation)?.fragment) { "Menu Item should have a fragment as a destination" }
                        BottomMenuItem.Default(
                            id = "Card-$index",
                            menuIdentifier = menuIdentifier,
                            target = menuItem,
                            isVisible = canBeShowed(menuIdentifier.linkedFeatures()),
                            overrideType = override,
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }?.let {
            // The bottom bar holds at most 5 items
            if (it.size > 5) Timber.w(IllegalStateException("BottomSheet cannot contain more than 5 items, have ${it.size}"))
            // Only valid items count toward the cap: 7 raw items with 1 failure leave 6, so the
            // warning is logged and the first 5 are kept in data order.
            it.take(5)
        } ?: emptyList()

    // Identifiers ending in a numeric suffix are reserved for the application with that id
    @Throws(IllegalStateException::class)
    private fun checkSpecificType(menuIdentifier: MenuIdentifier) {
        // For a name like X_12 this gives 12, so only application 12 accepts it; X_BAR gives null
        // and passes.
        val target = menuIdentifier.name.split('_').last().toIntOrNull()
        if (target != null && target != networkManager.getId()) throw IllegalStateException("Application ${networkManager.getId()} cannot handle menu items of $target")
    }

    /**
     * The web resource wins when both are set; the !! throws when the resource name is not found,
     * and the caller then drops the item.
     */
    private fun getOverrideType(item: BottomMenuItemsResponse.ItemResponse): OverrideType? = when {
        item.webUrlRes != null -> OverrideType(webUrl = context.getIdentifier(requireNotNull(item.webUrlRes))!!
            .let { context.getString(it) })
        item.appUrlRes != null -> OverrideType(appUrl = context.getIdentifier(requireNotNull(item.appUrlRes))!!
            .let { context.getString(it) })
        else -> null
    }

    /**
     * An item is visible unless some linked feature other than Authentication is missing, checked
     * without the network; no features means visible.
     */
    private fun canBeShowed(features: List<Feature.FeatureInfo>?): Boolean = when {
        features.isNullOrEmpty() -> true
        else -> features
            .firstOrNull { feature -> feature !is Feature.Authentication && !context.hasFeature(feature, checkNetwork = false) } == null
    }
}
