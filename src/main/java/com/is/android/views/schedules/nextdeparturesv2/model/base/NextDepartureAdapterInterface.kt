package com.`is`.android.views.schedules.nextdeparturesv2.model.base

/**
 * Any row of the next departures list.
 */
interface NextDepartureAdapterInterface
