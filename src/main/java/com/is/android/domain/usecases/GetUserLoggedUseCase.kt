/*
 * Serves the authenticated user by converting the user held by the user manager into
 * UserInfo.Default. Identity fields are copied directly, trip-planner preferences are rebuilt with
 * profile enums converted by name, transit itineraries default to empty, and the address fields
 * are grouped into one object. When the manager has no user, the result is an error.
 */
package com.`is`.android.domain.usecases

import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.model.authentication.data.user.UserAdress
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.UserPreferences
import com.calberio.model.core.data.journey.Profile
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.sdk.result.Result
import com.`is`.android.domain.user.datasource.UserManager

class GetUserLoggedUseCase(
    private val userManager: UserManager
) : GetAuthenticatedUserUseCase {

    override suspend operator fun invoke(): Result<UserInfo.Default> {
        // A null user is treated as nobody logged in.
        val user = userManager.getUser()
        return if (user != null) {
            Result.Success(
                data = UserInfo.Default(
                    id = user.id,
                    firstName = user.firstname,
                    lastName = user.lastname,
                    email = user.email,
                    phone = user.phone,
                    imageUrl = user.imageUrl,
                    birthdate = user.birthdate,
                    preferences = UserPreferences(
                        user.preferences?.tripPlanner?.let {
                            // Profile.valueOf looks up the source enum's name, so a source profile
                            // named X becomes Profile.X. If the name has no match in Profile,
                            // valueOf throws IllegalArgumentException, and nothing here catches
                            // it. When preferences or tripPlanner is null, a default TripPlanner()
                            // is used instead.
                            TripPlanner(
                                bikeProfile = Profile.valueOf(it.bikeProfile.name),
                                walkProfile = Profile.valueOf(it.walkProfile.name),
                                showAccessibility = it.showAccessibility,
                                excludedModes = it.excludedModes,
                                wheelchairAccessible = it.wheelchairAccessible
                            )
                        } ?:
                        TripPlanner()
                    ),
                    transitPassesItinerary = user.transitPassesItineraries.orEmpty(),
                    address = UserAdress(
                        address = user.address,
                        detail = user.addressDetail,
                        city = user.city,
                        postalCode = user.postalcode,
                        country = user.country
                    )
                )
            )
        } else {
            // Returned as an error result rather than thrown, so callers must check for
            // Result.Error.
            Result.Error(Exception("User not logged"))
        }
    }
}
