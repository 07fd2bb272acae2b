/*
 * Carries optional tagging fields, each of which is null unless supplied.
 */
package com.calberio.model.core.data.action

data class TaggingInfo(
    val mode: String? = null,
    val isFreeFloatingVehicle: Boolean? = null,
    val isRidesharingVehicle: Boolean? = null,
)
