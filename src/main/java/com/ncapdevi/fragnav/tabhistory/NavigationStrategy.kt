package com.ncapdevi.fragnav.tabhistory

import com.ncapdevi.fragnav.fragnavcontroller.FragNavSwitchController

/**
 * What a pop does on the root of a tab.
 */
abstract class NavigationStrategy

/**
 * Popping a tab root is not allowed: the tab history is not kept.
 */
class CurrentTabStrategy : NavigationStrategy()

/**
 * Popping a tab root goes back to the tab shown before it. Every visit is kept.
 */
class UnlimitedTabHistoryStrategy(val fragNavSwitchController: FragNavSwitchController) : NavigationStrategy()

/**
 * Popping a tab root goes back to the tab shown before it. Each tab is kept once, at its last
 * visit.
 */
class UniqueTabHistoryStrategy(val fragNavSwitchController: FragNavSwitchController) : NavigationStrategy()
