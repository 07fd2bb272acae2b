package com.calberio.homearoundme.ui.home

/**
 * Called when a zone polygon drawn on the home map is clicked.
 */
fun interface PolygonClickListener {
    fun onClick()
}
