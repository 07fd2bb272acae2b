package com.ncapdevi.fragnav

/**
 * Options of one navigation component (toolbar, tab layout, bottom bar, FAB) handed to
 * [NavController.setInteraction].
 */
interface NavComponentOptions
