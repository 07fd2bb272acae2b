package com.`is`.android.views.authentication.commons.managers

import com.`is`.android.domain.user.User
import com.`is`.android.views.authentication.commons.ManagerActivity

/**
 * Makes the server calls of an account screen; manager is that screen, told of each call's
 * progress and result.
 */
abstract class AuthenticationDataManager<T : ManagerActivity<*>>(@JvmField protected val manager: T) {

    /**
     * The user the screen's steps fill.
     */
    fun getCurrentUser(): User = manager.currentUser
}
