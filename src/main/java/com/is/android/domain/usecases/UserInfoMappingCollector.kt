/*
 * Adapts a stream of domain User values into UserInfo.Default values. Each upstream emission is
 * mapped on its own and forwarded at once to the downstream collector, with no buffering or state
 * between emissions. UserInfoMappingFlow wraps each downstream collector in one of these.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.authentication.data.user.UserAdress
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.UserPreferences
import com.calberio.model.core.data.journey.Profile
import com.calberio.model.core.data.journey.TripPlanner
import com.`is`.android.domain.user.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoMappingCollector(
    private val downstream: FlowCollector<UserInfo.Default?>
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        // A null User maps to null rather than to an empty UserInfo.
        val mapped = value?.let {
            // Missing name, email, phone and image become empty strings, while id, birthdate and
            // address parts pass through as they are. Profiles convert by enum name, so
            // Profile.valueOf throws if a DTO profile name has no matching Profile constant. With
            // no trip planner, a default TripPlanner() is used.
            UserInfo.Default(
                id = it.id,
                lastName = it.lastname ?: "",
                firstName = it.firstname ?: "",
                email = it.email ?: "",
                phone = it.phone ?: "",
                imageUrl = it.imageUrl ?: "",
                birthdate = it.birthdate,
                preferences = UserPreferences(
                    it.preferences?.tripPlanner?.let { tripPlannerDTO ->
                        TripPlanner(
                            bikeProfile = Profile.valueOf(
                                tripPlannerDTO.bikeProfile.name
                            ),
                            walkProfile = Profile.valueOf(
                                tripPlannerDTO.walkProfile.name
                            ),
                            excludedModes = tripPlannerDTO.excludedModes,
                            showAccessibility = tripPlannerDTO.showAccessibility,
                            wheelchairAccessible = tripPlannerDTO.wheelchairAccessible
                        )
                    } ?: TripPlanner()
                ),
                transitPassesItinerary = it.transitPassesItineraries.orEmpty(),
                address = UserAdress(
                    address = it.address,
                    detail = it.addressDetail,
                    postalCode = it.postalcode,
                    city = it.city,
                    country = it.country
                )
            )
        }

        // Every upstream value, null included, yields exactly one downstream emission.
        downstream.emit(mapped)
    }
}
