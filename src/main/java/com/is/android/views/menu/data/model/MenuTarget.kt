/*
 * Describes one menu entry: its label, icon or image, the Action it triggers, tracking event data
 * and where it leads. A fragment or intent destination goes in navigation. An activity destination
 * has its own activityNavigation field, because ActivityNavigation does not extend Navigation.
 */
package com.`is`.android.views.menu.data.model

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.tags.ISTag

import kotlin.reflect.KClass

/**
 * notificationCount is the only var, so changing it alters equals and hashCode for a target
 * already held in a hash-based collection.
 */
data class MenuTarget(
    val tabId: Int? = null,
    val iconId: Int?,
    val imageUrl: String? = null,
    val labelId: StringResource,
    val action: Action,
    val event: String? = null,
    val eventChapters: List<ISTag<*>> = emptyList(),
    val navigation: Navigation? = null,
    val activityNavigation: ActivityNavigation? = null,
    val requestCode: Int? = null,
    var notificationCount: Int = 0
) {

    /**
     * Where a target leads inside or outside the app: a fragment or an external intent.
     */
    sealed class Navigation

    data class FragmentNavigation(
        val fragment: KClass<out Fragment>? = null,
        val bundle: Bundle? = null
    ) : Navigation()

    data class ActivityNavigation(
        val activity: KClass<out Activity>,
        val bundle: Bundle? = null,
        val requestCode: Int? = null
    )

    data class IntentNavigation(
        val intent: Intent,
        val bundle: Bundle? = null
    ) : Navigation()

    enum class Action {
        NONE,
        NAVIGATE,
        CONTACT,
        CALL,
        LOGOUT,
        RATING,
        TERMS_OF_USE,
        ROUTE
    }
}
