package com.calberio.repository.proximity.data.model

/**
 * The shapes of a proximity search are the zone shapes of the model.
 */
typealias Shape = com.calberio.model.core.data.zone.Shape
