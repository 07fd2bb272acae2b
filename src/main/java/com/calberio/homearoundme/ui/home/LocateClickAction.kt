/*
 * A no-argument action whose invoke body is empty, so calling it has no effect.
 */
package com.calberio.homearoundme.ui.home

internal object LocateClickAction : () -> Unit {

    override fun invoke() {
    }
}
