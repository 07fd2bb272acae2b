package com.`is`.android.views.schedules.nextdepartures

/**
 * Cancelling the login asked for a favorite line leaves the screen as it is.
 */
internal object FavoriteLinesLoginCancel : () -> Unit {
    override fun invoke() = Unit
}
