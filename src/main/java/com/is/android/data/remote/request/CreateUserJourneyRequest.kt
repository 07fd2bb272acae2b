package com.`is`.android.data.remote.request

/**
 * Creates the user journey (a ride-sharing trip) of the journey found by a search.
 */
data class CreateUserJourneyRequest(val journeyId: String?)
