package com.`is`.android.views.menu.data.model

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.tags.ISTag

import kotlin.reflect.KClass

/**
 * Nothing here requires exactly one navigation field to be set, and all may be null.
 * notificationCount is a var and still part of equals and hashCode, so changing it changes
 * equality and hashing of a stored instance.
 */
data class MenuTarget(
    val navigationId: Int? = null,
    val imageResId: Int?,
    val imageUrl: String? = null,
    val title: StringResource,
    val action: Action,
    val tag: String?,
    val tagProperties: List<ISTag<*>> = emptyList(),
    val fragmentNavigation: FragmentNavigation? = null,
    val activityNavigation: ActivityNavigation? = null,
    val intentNavigation: IntentNavigation? = null,
    val requestCode: Int? = null,
    var notificationCount: Int = 0
) {

    data class FragmentNavigation(
        val fragment: KClass<out Fragment>,
        val bundle: Bundle? = null
    )

    data class ActivityNavigation(
        val activity: KClass<out Activity>,
        val bundle: Bundle? = null,
        val requestCode: Int? = null
    )

    data class IntentNavigation(
        val intent: Intent,
        val bundle: Bundle? = null
    )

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
