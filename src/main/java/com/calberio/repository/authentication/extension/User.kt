package com.calberio.repository.authentication.extension

import com.calberio.authentication.webservice.data.user.UserResponse
import com.calberio.log.Timber
import com.calberio.model.authentication.data.user.TransitPassesItinerary
import com.calberio.model.authentication.data.user.UserAdress
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.UserPreferences
import com.calberio.model.authentication.data.user.Vehicle
import com.calberio.repository.authentication.data.model.RideSharingAndVehicleEntity
import com.calberio.repository.authentication.data.model.RideSharingEntity
import com.calberio.repository.authentication.data.model.RideSharingVehicleEntity
import com.calberio.repository.authentication.data.model.UserAddressEntity
import com.calberio.repository.authentication.data.model.UserAndRideSharingEntity
import com.calberio.repository.authentication.data.model.UserEntity
import com.calberio.webservice.ridesharing.user.UserVehicleResponse
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * Converts a web-service user into the stored user row. A null last or first name becomes an empty
 * string, while email is forced non-null with !!, so a response without an email throws here
 * instead of producing a row. Itinerary pricing entries with a null id are dropped and only the
 * ids are kept, e.g. entries with ids 4, null and 7 give [4, 7].
 */
internal fun UserResponse.toUserEntity() = UserEntity(
    id = id,
    last_name = lastName.orEmpty(),
    first_name = firstName.orEmpty(),
    phone = phone,
    email = email!!,
    address = this.toUserAddresseEntity(),
    imageUrl = imageUrl,
    birthdate = birthDate,
    registeredTransitPassesIds = transitPassesItineraryPricing.mapNotNull { it.id }
)

/**
 * setNullIfBlank is applied to each address field only when it is non-null, and null fields stay
 * null. The user row and the ride-sharing row each call this function, so they get separate
 * address instances built from the same response.
 */
internal fun UserResponse.toUserAddresseEntity() = UserAddressEntity(
    address = address?.setNullIfBlank(),
    detail = addressDetail?.setNullIfBlank(),
    postalCode = postalCode?.setNullIfBlank(),
    city = city?.setNullIfBlank(),
    country = country?.setNullIfBlank()
)

/**
 * Combines the user row and the ride-sharing row built from one response. Because the user part
 * reuses toUserEntity, a missing email throws here as well, and that failure is not caught.
 */
internal fun UserResponse.toUserWithRideSharingEntity() = UserAndRideSharingEntity(
    userEntity = toUserEntity(),
    rideSharingAndVehicleEntity = RideSharingAndVehicleEntity(
        rideSharingEntity = this.toRideSharingEntity(),
        // Vehicles that fail to convert are logged and skipped.
        vehicleEntity = this.vehicles.mapNotNull {
            try {
                // toVehicleEntity throws when the vehicle id is null. That is one case the catch
                // below turns into a skipped vehicle, so the remaining vehicles are still stored.
                it.toVehicleEntity()
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        })
)

/**
 * Only the first community id is kept, and an empty list gives null. Rating and preference values
 * are null when their parent objects are null, and the notification flags also need the nested
 * rideSharing preferences.
 */
internal fun UserResponse.toRideSharingEntity() = RideSharingEntity(
    alias = alias?.setNullIfBlank(),
    birth_date = birthDate?.setNullIfBlank(),
    rating_count = rating?.count,
    rating_rate = rating?.rate,
    rating_sum = rating?.sum,
    social_login_provider = socialLogin?.provider,
    community_id = communityIds.firstOrNull(),
    has_wallet = hasWallet,
    accept_smokers = preferences?.acceptSmokers,
    sms_notification = preferences?.rideSharing?.smsNotification,
    email_notification = preferences?.rideSharing?.emailNotification,
    address = this.toUserAddresseEntity()
)

/**
 * A null id throws through !!, and toUserWithRideSharingEntity relies on that to skip the vehicle.
 * A missing seat count is stored as 0. The second constructor argument is passed by position as
 * 0L.
 */
internal fun UserVehicleResponse.toVehicleEntity() = RideSharingVehicleEntity(
    database_id = id!!,
    0L,
    brand = brand,
    make = make,
    color = color,
    nb_seats = nbSeats ?: 0,
    image_url = imageUrl
)

internal fun UserAddressEntity.toUserAddress() = UserAdress(
    address = address,
    detail = detail,
    postalCode = postalCode,
    city = city,
    country = country
)

/**
 * Preferences come from the caller, not from the stored row. Stored transit pass ids are wrapped
 * one by one and collected into a Set.
 */
fun UserEntity.toUserModel(userPreferences: UserPreferences) = UserInfo.Default(
    id = id,
    lastName = last_name,
    firstName = first_name,
    email = email,
    phone = phone,
    imageUrl = imageUrl,
    birthdate = birthdate,
    address = address?.toUserAddress(),
    preferences = userPreferences,
    transitPassesItinerary = registeredTransitPassesIds.map {
        TransitPassesItinerary(id = it)
    }.toSet()
)

/**
 * When the ride-sharing part is null, hasWallet and acceptSmokers become false, vehicles becomes
 * an empty list, and the other ride-sharing fields become null. The rating object is still created
 * in that case and holds three nulls.
 */
fun UserAndRideSharingEntity.toUserRideSharingModel(userPreferences: UserPreferences) =
    UserInfo.RideSharing(
        id = this.userEntity.id,
        lastName = this.userEntity.last_name,
        firstName = this.userEntity.first_name,
        email = this.userEntity.email,
        phone = this.userEntity.phone,
        imageUrl = this.userEntity.imageUrl,
        preferences = userPreferences,
        address = rideSharingAndVehicleEntity?.rideSharingEntity?.address?.toUserAddress(),
        alias = rideSharingAndVehicleEntity?.rideSharingEntity?.alias,
        hasWallet = rideSharingAndVehicleEntity?.rideSharingEntity?.has_wallet ?: false,
        birthDate = rideSharingAndVehicleEntity?.rideSharingEntity?.birth_date,
        // Vehicles that fail to convert are logged and skipped.
        vehicles = rideSharingAndVehicleEntity?.vehicleEntity?.mapNotNull {
            try {
                it.toVehicleModel()
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        } ?: emptyList(),
        rating = UserInfo.RideSharing.UserRating(
            sum = rideSharingAndVehicleEntity?.rideSharingEntity?.rating_sum,
            count = rideSharingAndVehicleEntity?.rideSharingEntity?.rating_count,
            rate = rideSharingAndVehicleEntity?.rideSharingEntity?.rating_rate
        ),
        socialLogin = rideSharingAndVehicleEntity?.rideSharingEntity?.let {
            // socialLogin is non-null whenever a ride-sharing row exists, even if its provider is
            // null.
            UserInfo.RideSharing.UserSocialLogin(
                provider = it.social_login_provider
            )
        },
        acceptSmokers = rideSharingAndVehicleEntity?.rideSharingEntity?.accept_smokers ?: false,
        notifications = rideSharingAndVehicleEntity?.rideSharingEntity?.let {
            // Notifications exist only when there is a ride-sharing row, and each missing flag is
            // read as false.
            UserInfo.RideSharing.Notifications(
                email = it.email_notification ?: false,
                sms = it.sms_notification ?: false
            )
        },
        communityId = rideSharingAndVehicleEntity?.rideSharingEntity?.community_id
    )

/**
 * The stored database_id becomes the model id. The positional value set in toVehicleEntity is not
 * read here.
 */
fun RideSharingVehicleEntity.toVehicleModel() = Vehicle(
    imageUrl = this.image_url,
    brand = this.brand,
    make = this.make,
    color = this.color,
    nbSeats = this.nb_seats,
    id = this.database_id
)
