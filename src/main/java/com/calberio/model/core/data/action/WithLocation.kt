package com.calberio.model.core.data.action

import com.calberio.model.core.data.place.Poi

/** An action about a place; [poi] is null when the server gave no position. */
interface WithLocation {
    val poi: Poi?
}
