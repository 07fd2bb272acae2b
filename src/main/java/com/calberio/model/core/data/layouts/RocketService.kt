package com.calberio.model.core.data.layouts

/** The mobility service a rocket card leads to. */
enum class RocketService {
    RIDEHAILING,
    RIDESHARING,
    CARSHARING,
    BIKESHARING,
    KICKSCOOTER,
    PUBLICTRANSPORT,
}
