package com.ncapdevi.fragnav.fragnavcontroller

/**
 * Switches tab when the tab history goes back to an earlier tab.
 */
interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}
