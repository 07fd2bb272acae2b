/*
 * Models a user as a sealed hierarchy with two variants, a general account and a ride-sharing
 * account, that share identity, contact, image, preferences and address through abstract
 * properties. Code can read those shared fields from any UserInfo and use an exhaustive when over
 * the two subclasses to reach variant-only data such as transit itineraries or vehicles and
 * rating.
 */
package com.calberio.model.authentication.data.user

sealed class UserInfo {
    abstract val id: Long
    abstract val lastName: String
    abstract val firstName: String
    abstract val email: String
    abstract val phone: String?
    abstract val imageUrl: String?
    abstract val preferences: UserPreferences?
    abstract val address: UserAdress?

    data class Default(
        override val id: Long,
        override val lastName: String,
        override val firstName: String,
        override val email: String,
        override val phone: String?,
        override val imageUrl: String?,
        val birthdate: String?,
        override val address: UserAdress? = null,
        override val preferences: UserPreferences?,
        val transitPassesItinerary: Set<TransitPassesItinerary>
    ) : UserInfo() {
        // Set once at construction, so copy recomputes it and equals ignores it; e.g. firstName
        // Ana and lastName Ruiz give "Ana Ruiz".
        val fullName = "$firstName $lastName"
    }

    data class RideSharing(
        override val id: Long,
        override val lastName: String,
        override val firstName: String,
        override val email: String,
        override val phone: String?,
        override val imageUrl: String?,
        override val preferences: UserPreferences?,
        override val address: UserAdress?,
        val alias: String?,
        val hasWallet: Boolean,
        val birthDate: String?,
        val vehicles: List<Vehicle>,
        val rating: UserRating,
        val socialLogin: UserSocialLogin?,
        val acceptSmokers: Boolean,
        val notifications: Notifications?,
        val communityId: String?
    ) : UserInfo() {
        /**
         * All three values are nullable and are not checked against each other.
         */
        data class UserRating(
            val sum: Int?,
            val count: Int?,
            val rate: Float?
        )

        data class UserSocialLogin(
            val provider: String?
        )

        data class Notifications(val sms: Boolean, val email: Boolean)
    }
}
