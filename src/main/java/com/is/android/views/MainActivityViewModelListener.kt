package com.`is`.android.views

import com.calberio.log.Timber
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.PlacesListener
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.line.LineManager

/**
 * Told when the lines and places of the network, loaded once the network is, are in their
 * managers.
 */
class MainActivityViewModelListener : LineManager.Listener, PlacesListener {

    override fun onLinesLoaded(lines: List<Line>) {
        Timber.d("${lines.size} lines loaded")
    }

    override fun onLinesFailed(error: Throwable) {
        Timber.w(error)
    }

    override fun onPlacesLoaded(places: List<Place>) {
        Timber.d("${places.size} places loaded")
    }

    override fun onPlacesFailed(error: Throwable) {
        Timber.w(error)
    }
}
