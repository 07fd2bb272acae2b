/*
 * Describes a provider, whether it is linked, and its nullable authentication and redirect
 * settings.
 */
package com.calberio.model.maas.data

import com.calberio.model.core.data.action.Action

data class Provider(
    val id: String,
    val name: String,
    val logoUrl: String,
    val isLinked: Boolean,
    val authUrl: String?,
    val redirectUrl: String?,
    val authFlow: String?,
    val authScheme: String?,
    val actions: List<Action>,
)
