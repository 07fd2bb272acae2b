package com.calberio.model.core.data.ridesharing

/** How a ride sharing trip is offered; [modeId] is the server value. */
enum class RidesharingMode(val modeId: Int) {
    CLASSIC(0),
    DYNAMIC(1),
}
