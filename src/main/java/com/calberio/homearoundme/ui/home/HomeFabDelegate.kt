package com.calberio.homearoundme.ui.home

/**
 * Gives the home screen its floating action button.
 */
interface HomeFabDelegate {
    val fab: HomeFabOptions
}
