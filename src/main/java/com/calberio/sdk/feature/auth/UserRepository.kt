/*
 * Declares the account operations of the connected user. The profile is exposed through Store and
 * Flow, and suspend calls cover login, registration, validation codes, password reset, profile
 * edits, documents and transit passes. Each suspend call except logout and setCommunityId returns
 * a Result.
 */
package com.calberio.sdk.feature.auth

import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.option.Option
import com.calberio.model.authentication.data.RegisterUser
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.model.authentication.data.user.UserAdress
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.sdk.result.Result
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The connected user: its stored profile and the account operations on the server.
 */
interface UserRepository {
    /**
     * The store is keyed by Unit, so it holds a single value, and the Option lets that value be
     * empty.
     */
    val user: Store<Unit, Option<UserInfo.Default>>

    /**
     * This is the same single-key store, for the ride-sharing form of the user.
     */
    val userRideSharing: Store<Unit, Option<UserInfo.RideSharing>>

    val optionalUser: Flow<UserInfo.Default>

    /**
     * This is read directly, without a store or a suspend call, and is nullable.
     */
    val legacyUser: UserInfo.RideSharing?

    suspend fun login(username: String, password: String, provider: String): Result<Unit>

    suspend fun openIdLogin(provider: String, openIdRedirectUrl: String): Result<Unit>

    suspend fun loginWithSocial(username: String, password: String, provider: String): Result<RegisterUser>

    suspend fun registerUser(
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        password: String,
        birthdate: String,
        provider: String?,
        transitPassProvider: String?,
        transitPassNumber: String?,
    ): Result<Unit>

    suspend fun sendValidationCodeToPhone(phone: String): Result<Unit>

    suspend fun sendValidationCodeToEmail(email: String): Result<Unit>

    suspend fun resetPassword(email: String): Result<Unit>

    /**
     * This overload takes the new password and a token along with the email, unlike the one above
     * that takes only the email.
     */
    suspend fun resetPassword(email: String, password: String, token: String): Result<Unit>

    suspend fun confirmValidationCodeForMail(email: String, code: String): Result<Unit>

    suspend fun confirmValidationCodeForPhone(phone: String, code: String): Result<Unit>

    suspend fun changeAddress(newAddress: UserAdress): Result<Unit>

    suspend fun editProfile(
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        birthdate: String,
    ): Result<Unit>

    suspend fun updateImage(request: RequestBody): Result<Unit>

    suspend fun updatePhone(phone: String): Result<Unit>

    suspend fun updatePreferences(
        acceptSmokers: Boolean,
        smsNotification: Boolean,
        emailNotification: Boolean,
    ): Result<Unit>

    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>

    suspend fun logout()

    suspend fun deleteAccount(): Result<Unit>

    suspend fun getUserDocumentStatus(): Result<UserDocumentStatus>

    suspend fun upploadUserDocument(document: MultipartBody.Part): Result<Unit>

    suspend fun setCommunityId(id: String)

    /**
     * Takes a pass id and its new enabled state. saveTransitPasses is a separate call.
     */
    suspend fun toggleTransitPass(passId: String, enabled: Boolean): Result<Unit>

    suspend fun saveTransitPasses(): Result<Unit>
}
