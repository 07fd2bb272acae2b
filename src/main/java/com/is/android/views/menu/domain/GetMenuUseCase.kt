/*
 * Builds the menu from stored items, or from built-in defaults when the data source returns null.
 * Primary entries become Card items and secondary entries become Default items. Each entry is
 * resolved to a MenuIdentifier, checked against the application id, given an optional URL override
 * and a target, and marked visible from its linked features. Any exception drops only that entry,
 * with a warning. The last visible card is then flagged botCornered, and the primary items come
 * before the secondary ones in the result.
 */
package com.`is`.android.views.menu.domain

import android.content.Context
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Parameters
import com.`is`.android.sharedextensions.getIdentifier
import com.`is`.android.views.menu.MenuItemHandler
import com.`is`.android.views.menu.data.MenuLocalDataSource
import com.`is`.android.views.menu.data.model.MenuIdentifier
import com.`is`.android.views.menu.data.model.MenuItem
import com.`is`.android.views.menu.data.model.MenuItemsResponse
import com.`is`.android.views.menu.data.model.OverrideType
import com.`is`.android.views.menu.data.model.getTarget

class GetMenuUseCase(
    private val context: Context,
    private val handler: MenuItemHandler,
    private val dataSource: MenuLocalDataSource,
    private val networkManager: AppNetworkManager
) {
    operator fun invoke(): List<MenuItem> {
        val response = (dataSource.getMenuItems() ?: getDefaultItems())
        val primaryItems = response.primaryItems
            .mapIndexedNotNull { index, item ->
                try {
                    // A null id throws NullPointerException and an unknown name throws
                    // IllegalArgumentException. Both are caught below, so the entry is skipped.
                    // The index still counts skipped entries, so ids can have gaps, e.g. "Card-0"
                    // then "Card-2".
                    val identifier = MenuIdentifier.valueOf(item.id!!)
                    checkSpecificType(identifier)
                    val overrideType = getOverrideType(item)
                    // Any identifier whose name contains NOT_LOGGED_USER gets the fixed id
                    // "menu-user-item-id" instead of the indexed one.
                    MenuItem.Card(
                        id = if (identifier.name.contains(MenuIdentifier.NOT_LOGGED_USER.name)) "menu-user-item-id" else "Card-$index",
                        menuIdentifier = identifier,
                        target = identifier.getTarget(
                            context = context,
                            handler = handler,
                            overrideType = overrideType
                        ),
                        isVisible = canBeShowed(identifier.linkedFeatures()),
                        overrideType = overrideType
                    )
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            }
        // Mutates the already built card after the list is formed, so the flag lands on the last
        // card that is visible, not the last card in the list. If no card is visible, nothing is
        // flagged.
        primaryItems
            .filterIsInstance<MenuItem.Card>()
            .lastOrNull { it.isVisible }
            ?.also {
                it.botCornered = true
            }

        // Secondary entries go through the same parsing, checks and error skipping as primary
        // ones. Their ids use "Default-$index", which counts from 0 in their own list.
        return primaryItems.plus(
            response.secondaryItems
                .mapIndexedNotNull { index, item ->
                    try {
                        val identifier = MenuIdentifier.valueOf(item.id!!)
                        checkSpecificType(identifier)
                        val overrideType = getOverrideType(item)
                        MenuItem.Default(
                            id = if (identifier.name.contains(MenuIdentifier.NOT_LOGGED_USER.name)) "menu-user-item-id" else "Default-$index",
                            menuIdentifier = identifier,
                            target = identifier.getTarget(
                                context = context,
                                handler = handler,
                                overrideType = overrideType
                            ),
                            isVisible = canBeShowed(identifier.linkedFeatures()),
                            overrideType = overrideType
                        )
                    } catch (e: Exception) {
                        Timber.w(e)
                        null
                    }
                }
        )
    }

    /**
     * Only primary items are set here, in order: RIDE_SHARING when ridesharing and transport are
     * enabled, FAVORITES, PLAN when network plans exist, SETTINGS, CONTACT.
     */
    private fun getDefaultItems(): MenuItemsResponse {
        return MenuItemsResponse(
            primaryItems = mutableListOf<MenuItemsResponse.ItemResponse>().apply {
                if (Parameters.hasRidesharingAndTransport(context)) {
                    add(MenuItemsResponse.ItemResponse(MenuIdentifier.RIDE_SHARING.name))
                }
                add(MenuItemsResponse.ItemResponse(MenuIdentifier.FAVORITES.name))
                if (Parameters.hasNetworkPlans(context)) {
                    add(MenuItemsResponse.ItemResponse(MenuIdentifier.PLAN.name))
                }
                add(MenuItemsResponse.ItemResponse(MenuIdentifier.SETTINGS.name))
                add(MenuItemsResponse.ItemResponse(MenuIdentifier.CONTACT.name))
            }
        )
    }

    // Identifiers ending with "_<number>" are reserved for the application with that id
    private fun checkSpecificType(menuIdentifier: MenuIdentifier) {
        // Example: "PLAN_42" splits to a last part of "42", so the entry is rejected unless
        // networkManager.id is 42. "SETTINGS" has no numeric last part, so it is never rejected.
        val id = menuIdentifier.name.split('_').last().toIntOrNull()
        if (id != null && id != networkManager.id) {
            throw IllegalStateException("Application ${networkManager.id} cannot handle menu items of $id")
        }
    }

    /**
     * webUrlRes wins when set, and appUrlRes is used only when webUrlRes is null. If the resource
     * name does not resolve, the !! throws and the caller drops the entry.
     */
    private fun getOverrideType(item: MenuItemsResponse.ItemResponse): OverrideType? =
        item.webUrlRes?.let { context.getIdentifier(it)!!.let { stringId -> OverrideType(webUrl = context.getString(stringId)) } }
            ?: item.appUrlRes?.let { context.getIdentifier(it)!!.let { stringId -> OverrideType(appUrl = context.getString(stringId)) } }

    /**
     * Null or empty features mean the item is shown. Any Authentication feature, or any feature
     * that hasFeature reports as absent, hides it. Example: [Authentication] makes any() true, so
     * the result is false.
     */
    private fun canBeShowed(features: List<Feature.FeatureInfo>?): Boolean =
        features?.any {
            when (it) {
                is Feature.Authentication -> false
                else -> !context.hasFeature(it, false)
            }
        }?.not() ?: true
}
