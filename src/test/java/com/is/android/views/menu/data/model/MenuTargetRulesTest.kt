/*
 * Checks, without an activity or server, how menu identifiers become targets, getting
 * GetBottomBarUseCase from Koin through KoinComponent's get. The first test reads the bottom bar's
 * items and their tab targets. The second calls getTarget directly with a DefaultMenuItemHandler
 * and different overrides, then reads the shared MenuTargets entries to show that the override
 * produced a separate target rather than changing them.
 */
package com.`is`.android.views.menu.data.model

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.views.bottommenu.data.model.BottomMenuItem
import com.`is`.android.views.bottommenu.domain.GetBottomBarUseCase
import com.`is`.android.views.menu.DefaultMenuItemHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner

/**
 * The rules that turn menu identifiers (assets/json/bottom_menu.json, menu.json) into
 * targets: the bottom bar keeps the asset's order with the rocket as a spacer, and an override
 * replaces a target's navigation with an external link without changing the shared target.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTargetRulesTest : KoinComponent {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun bottomBarKeepsAssetOrderWithRocketAsSpacer() {
        // The use case is invoked as a function; each id carries its position in the asset, so the
        // spacer at index 2 is Spacing-2, between Card-1 and Card-3.
        val items = get<GetBottomBarUseCase>()()
        assertEquals(listOf("Card-0", "Card-1", "Spacing-2", "Card-3", "Card-4"), items.map { it.id })
        // Only Default items are tabs; the spacer is filtered out, leaving four.
        val tabs = items.filterIsInstance<BottomMenuItem.Default>()
        assertEquals(
            listOf(MenuIdentifier.HOME, MenuIdentifier.SCHEDULES, MenuIdentifier.TRAFFIC_INFO, MenuIdentifier.MENU),
            tabs.map { it.menuIdentifier },
        )
        // The cast throws ClassCastException if a tab's navigation is not a fragment navigation,
        // failing the test just as the assertion would.
        assertTrue(tabs.all { it.isVisible && (it.target.navigation as MenuTarget.FragmentNavigation).fragment != null })
    }

    @Test
    fun overrideOpensWebThenAppLinkAndLeavesSharedTargetAlone() {
        val handler = DefaultMenuItemHandler()
        // Both URLs are given; the result shows the web URL is used, opened with ACTION_VIEW.
        val web = MenuIdentifier.PLAN.getTarget(context, handler, OverrideType(webUrl = "https://example.org/plans", appUrl = "org.example.plans"))
        val webIntent = (web.navigation as MenuTarget.IntentNavigation).intent
        assertEquals(Intent.ACTION_VIEW, webIntent.action)
        assertEquals("https://example.org/plans", webIntent.dataString)
        assertEquals(MenuTarget.Action.NAVIGATE, web.action)
        assertTrue(MenuTargets.plan.navigation is MenuTarget.FragmentNavigation)

        // With only appUrl, the intent's data is the store details page for that package id.
        val app = MenuIdentifier.CONTACT.getTarget(context, handler, OverrideType(appUrl = "org.example.plans"))
        assertEquals("market://details?id=org.example.plans", (app.navigation as MenuTarget.IntentNavigation).intent.dataString)
        assertEquals(MenuTarget.Action.CONTACT, MenuTargets.contact.action)

        // What cannot be a target throws, so the use cases drop the item.
        assertThrows(IllegalStateException::class.java) { MenuIdentifier.PLAN.getTarget(context, handler, OverrideType()) }
        assertThrows(IllegalStateException::class.java) { MenuIdentifier.ROCKET.getTarget(context, handler, null) }
        // This identifier, with no override, fails with NullPointerException, a different
        // exception type from the two cases above.
        assertThrows(NullPointerException::class.java) { MenuIdentifier.CONTACT_18.getTarget(context, handler, null) }
    }
}
