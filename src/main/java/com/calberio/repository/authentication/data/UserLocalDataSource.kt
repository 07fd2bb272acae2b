/*
 * Keeps the signed-in user's local data: user rows, ride-sharing and vehicle rows, and transit
 * passes, with writes, deletes and single-field updates passed straight to the user DAO. The two
 * read methods combine the stored user with the trip planner row from the transport database. Each
 * emits again when either source changes, and falls back to a default TripPlanner when no trip
 * planner row exists.
 */
package com.calberio.repository.authentication.data

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.toOption
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.authentication.data.user.UserPreferences
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.repository.authentication.data.model.RideSharingVehicleEntity
import com.calberio.repository.authentication.data.model.UserAndRideSharingEntity
import com.calberio.repository.authentication.data.model.UserEntity
import com.calberio.repository.authentication.extension.toUserModel
import com.calberio.repository.authentication.extension.toUserRideSharingModel
import com.calberio.repository.core.data.transport.TransportDatabase
import com.calberio.repository.core.data.transport.userpreferences.model.toTripPlannerModel
import com.calberio.repository.core.util.database.StringListConverter
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class UserLocalDataSource(
    private val database: AuthenticationDatabase,
    private val transportDatabase: TransportDatabase,
) {
    /**
     * Fetched from the database on every access rather than stored in a field.
     */
    private val userDao: UserDao
        get() = database.userDao()

    suspend fun write(user: UserEntity) = userDao.write(user)

    suspend fun writeWithRideSharing(userAndRideSharingEntity: UserAndRideSharingEntity) {
        userDao.write(userAndRideSharingEntity.userEntity)
        // If the ride-sharing part is null, this throws NullPointerException after the user row on
        // the previous line has already been written.
        userDao.writeWithRideSharing(userAndRideSharingEntity.rideSharingAndVehicleEntity?.rideSharingEntity!!)
        // A null vehicleEntity fails the same way, after the user and ride-sharing rows are
        // written.
        userDao.writeWithRideSharingVehicles(userAndRideSharingEntity.rideSharingAndVehicleEntity!!.vehicleEntity!!)
    }

    suspend fun writeRideSharingVehicle(rideSharingVehicleEntity: RideSharingVehicleEntity) {
        userDao.writeRideSharingVehicle(rideSharingVehicleEntity)
    }

    /**
     * Emits only after both flows have produced a value; a null user is passed to toOption without
     * building a model.
     */
    fun readDefault(): Flow<Option<UserInfo.Default>> =
        combine(
            userDao.read(),
            transportDatabase.tripPlannerDao().read()
        ) { user, tripPlannerEntity ->
            user?.let {
                it.toUserModel(UserPreferences(tripPlannerEntity?.toTripPlannerModel() ?: TripPlanner()))
            }.toOption()
        }

    /**
     * A user row with no ride-sharing data is mapped to null here, so it gives the same result as
     * having no user at all.
     */
    fun readRideSharing(): Flow<Option<UserInfo.RideSharing>> =
        combine(
            userDao.readWithRideSharing().map { it?.takeIf { it.rideSharingAndVehicleEntity != null } },
            transportDatabase.tripPlannerDao().read()
        ) { user, tripPlannerEntity ->
            val userPreferences = UserPreferences(tripPlannerEntity?.toTripPlannerModel() ?: TripPlanner())
            user?.toUserRideSharingModel(
                userPreferences,
            ).toOption()
        }

    suspend fun delete() = userDao.delete()

    suspend fun deleteRideSharing() = userDao.deleteRideSharing()

    suspend fun deleteRideSharingVehicle() = userDao.deleteRideSharingVehicle()

    suspend fun deleteRideSharingVehicle(rideSharingId: Long) = userDao.deleteRideSharingVehicle(rideSharingId)

    /*
       Update
     */
    suspend fun updateImage(image: String?) = userDao.updateImage(image)

    suspend fun updatePhoneNumber(phoneNumber: String) = userDao.updatePhoneNumber(phoneNumber)

    suspend fun updateCommunityId(communityId: String) = userDao.updateCommunityId(communityId)
    suspend fun toggleTransitPass(
        transitPassId: String,
        isChecked: Boolean,
    ): Result<Unit> {
        // Takes only the current snapshot of the user flow; with no stored user, an error is
        // returned and nothing is written.
        val currentPasses = userDao.read().first()?.registeredTransitPassesIds
            ?: return Result.error(NoDataException("No user logged in"))

        // With stored ["a"], checking "b" gives ["a","b"] and unchecking "a" gives an empty list.
        val newPasses = when (isChecked) {
            true -> currentPasses + transitPassId
            false -> currentPasses - transitPassId
        }
        // Checking an id that is already stored adds a second copy; distinct removes it before the
        // list is serialised and saved.
        val newPassesListTurnedIntoString = StringListConverter().toString(newPasses.distinct())
        userDao.updateTransitPasses(newPassesListTurnedIntoString)

        return Result.success(Unit)
    }
}
