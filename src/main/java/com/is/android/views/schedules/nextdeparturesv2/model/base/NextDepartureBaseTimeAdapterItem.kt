package com.`is`.android.views.schedules.nextdeparturesv2.model.base

/**
 * A row showing departure times, either as waiting minutes (displayLastMinutes) or as clock hours.
 */
abstract class NextDepartureBaseTimeAdapterItem(
    @JvmField var displayLastMinutes: Boolean
) : NextDepartureAdapterInterface {
    val isDisplayLastMinutes: Boolean
        get() = displayLastMinutes
}
