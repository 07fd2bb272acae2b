/*
 * A Room DAO for the connected user's data. Writes replace any row with the same primary key. The
 * reads return Flows that emit again whenever the queried tables change, and emit null while user
 * is empty. The UPDATE queries have no WHERE clause, so they change every row.
 */
package com.calberio.repository.authentication.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.calberio.repository.authentication.data.model.RideSharingEntity
import com.calberio.repository.authentication.data.model.RideSharingVehicleEntity
import com.calberio.repository.authentication.data.model.UserAndRideSharingEntity
import com.calberio.repository.authentication.data.model.UserEntity
import kotlinx.coroutines.flow.Flow

/**
 * The tables hold the connected user only, so the reads take the single row and the deletes empty
 * the table.
 */
@Dao
interface UserDao {

    /**
     * With REPLACE, a row with the same primary key is deleted and inserted again instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun write(user: UserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeWithRideSharing(rideSharing: RideSharingEntity)

    /**
     * Inserts the whole list in one call, with the same replace rule applied to each vehicle.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeWithRideSharingVehicles(vehicles: List<RideSharingVehicleEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeRideSharingVehicle(vehicle: RideSharingVehicleEntity)

    /**
     * Emits null when the table is empty, and a new value after each change to user.
     */
    @Query("SELECT * FROM user LIMIT 1")
    fun read(): Flow<UserEntity?>

    @Transaction
    @Query("SELECT * FROM user LIMIT 1")
    fun readWithRideSharing(): Flow<UserAndRideSharingEntity?>

    /**
     * This clears only user; the ride sharing tables have their own delete calls.
     */
    @Query("DELETE FROM user")
    suspend fun delete()

    @Query("DELETE FROM ride_sharing")
    suspend fun deleteRideSharing()

    @Query("DELETE FROM ride_sharing_vehicle")
    suspend fun deleteRideSharingVehicle()

    /**
     * This overload removes just the vehicle whose database_id column matches.
     */
    @Query("DELETE FROM ride_sharing_vehicle WHERE database_id = :vehicleId")
    suspend fun deleteRideSharingVehicle(vehicleId: Long)

    /**
     * A null image clears the stored URL.
     */
    @Query("UPDATE user SET imageUrl = :image")
    suspend fun updateImage(image: String?)

    @Query("UPDATE user SET phone = :phoneNumber")
    suspend fun updatePhoneNumber(phoneNumber: String)

    /**
     * With no WHERE clause, this sets the community on every ride_sharing row.
     */
    @Query("UPDATE ride_sharing SET community_id = :communityId")
    suspend fun updateCommunityId(communityId: String)

    /**
     * The passes arrive as one string that the caller has already encoded.
     */
    @Query("UPDATE user SET registeredTransitPassesIds = :transitPasses")
    suspend fun updateTransitPasses(transitPasses: String)
}
