/*
 * Integer codes for the kinds of journey, plus checks that group them: bike covers SHARED_BIKE and
 * PRIVATE_BIKE, car covers only CAR, and ride sharing covers only RIDESHARING.
 */
package com.`is`.android.domain.trip.results

/**
 * The kinds of journey a road map shows, by the result tab they come from.
 */
object JourneyType {
    const val PUBLIC_TRANSPORT = 1
    const val SHARED_BIKE = 2
    const val PRIVATE_BIKE = 3
    const val RIDESHARING = 9
    const val CAR = 10
    const val WALK = 12
    const val SCOOTER = 17
    const val KICKSCOOTER = 18
    const val VTC = 20
    const val CARSHARING = 21
    const val RIDE_HAILING = 22

    @JvmField
    val BIKES = listOf(SHARED_BIKE, PRIVATE_BIKE)

    @JvmField
    val RIDESHARING_JOURNEY = listOf(RIDESHARING)

    /**
     * isBikeJourney(3) is true, but SCOOTER (17) and KICKSCOOTER (18) are not bikes here.
     */
    @JvmStatic
    fun isBikeJourney(journeyType: Int): Boolean = journeyType in BIKES

    @JvmStatic
    fun isCarJourney(journeyType: Int): Boolean = journeyType == CAR

    @JvmStatic
    fun isRidesharingJourney(journeyType: Int): Boolean = journeyType in RIDESHARING_JOURNEY
}
