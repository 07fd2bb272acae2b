/*
 * Implements the user repository by pairing a remote data source with local storage: each call
 * goes to the server first, and a successful response is mapped and written locally while an error
 * is returned unchanged. Two Store4 stores, one for the default profile and one with ride-sharing
 * data, share one fetcher that loads the user only when a token is connected, and they read back
 * from the local source, so observers see data written by the methods here. Login, OpenID login
 * and registration hand the returned token to the token repository, which the fetcher checks.
 * Logout and account deletion unregister the access token, drop it and clear both stores, while a
 * background collector mirrors the local ride-sharing user into a field for synchronous reads.
 */
package com.calberio.repository.authentication.data

import android.content.SharedPreferences
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.get
import com.calberio.authentication.webservice.data.profile.toUserDocumentStatusModel
import com.calberio.authentication.webservice.data.request.ChangeAddressRequest
import com.calberio.authentication.webservice.data.request.ChangePasswordData
import com.calberio.authentication.webservice.data.request.ChangePasswordRequest
import com.calberio.authentication.webservice.data.request.ChangePhoneRequest
import com.calberio.authentication.webservice.data.request.ChangePreferencesRequest
import com.calberio.authentication.webservice.data.request.LogoutBodyRequest
import com.calberio.authentication.webservice.data.request.OpenIdLoginRequest
import com.calberio.authentication.webservice.data.request.RegisterUserRequest
import com.calberio.authentication.webservice.data.request.ResetPasswordRequest
import com.calberio.authentication.webservice.data.request.SocialLogin
import com.calberio.authentication.webservice.data.request.TransitPass
import com.calberio.authentication.webservice.data.request.UpdateUserprofileRequest
import com.calberio.authentication.webservice.data.request.UserLoginRequest
import com.calberio.authentication.webservice.data.request.UserLoginWithSocialRequest
import com.calberio.authentication.webservice.data.response.toUserToken
import com.calberio.authentication.webservice.data.response.toRegisterUser
import com.calberio.authentication.webservice.data.user.UserResponse
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.toOption
import com.calberio.model.authentication.data.RegisterUser
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.model.authentication.data.user.UserAdress
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.authentication.extension.toUserEntity
import com.calberio.repository.authentication.extension.toUserWithRideSharingEntity
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Result
import com.`is`.android.sharedextensions.clear
import com.`is`.android.sharedextensions.queryParams
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import kotlin.time.Duration.Companion.minutes
import kotlin.time.ExperimentalTime

/**
 * The edit methods write results straight to the local data source rather than through a store, so
 * the stores' readers pick up the change; dispatcherProvider is used only to start the collector
 * in init.
 */
class DefaultUserRepository(
    dispatcherProvider: CoroutinesDispatcherProvider,
    private val remoteData: UserRemoteDataSource,
    private val localData: UserLocalDataSource,
    private val prefs: SharedPreferences,
    internal val tokenRepository: TokenRepository,
) : UserRepository {

    /**
     * Last ride-sharing user emitted by the local source, or null before the first emission and
     * while no record exists; only the collector in init sets it.
     */
    internal var _legacyUser: UserInfo.RideSharing? = null

    /**
     * Default profile store. A fetched None, which is what a null from fetchUser becomes, is
     * ignored by the writer, so a failed or skipped fetch leaves the stored user as it was.
     */
    override val user: Store<Unit, Option<UserInfo.Default>> = userStore(
        SourceOfTruth.of(
            reader = { localData.readDefault() },
            writer = { _, user: Option<UserResponse> ->
                when (user) {
                    is Option.Some -> localData.write(user.data.toUserEntity())
                    Option.None -> Unit
                }
            },
            delete = { localData.delete() },
        ),
    )

    /**
     * Uses the same fetcher as user, but the response is written as a ride-sharing entity. Its
     * delete removes the vehicle, the ride-sharing record and the default record, so deleting
     * through this store also empties what user reads.
     */
    override val userRideSharing: Store<Unit, Option<UserInfo.RideSharing>> = userStore(
        SourceOfTruth.of(
            reader = { localData.readRideSharing() },
            writer = { _, user: Option<UserResponse> ->
                when (user) {
                    is Option.Some -> localData.writeWithRideSharing(user.data.toUserWithRideSharingEntity())
                    Option.None -> Unit
                }
            },
            delete = {
                localData.deleteRideSharingVehicle()
                localData.deleteRideSharing()
                localData.delete()
            },
        ),
    )

    /**
     * Built on first access. The cached request does not ask for a refresh, and mapNotNull drops
     * responses without data as well as None, so the flow emits only while a user is stored.
     */
    override val optionalUser: Flow<UserInfo.Default> by lazy {
        user.stream(StoreRequest.cached(Unit, refresh = false)).mapNotNull {
            it.dataOrNull()?.orNull()
        }
    }

    /**
     * Synchronous view of the collected value; it can lag behind a local write until the collector
     * has run.
     */
    override val legacyUser: UserInfo.RideSharing?
        get() = _legacyUser

    /**
     * Started on the io dispatcher in a scope tied to no caller, so the collection runs for as
     * long as the local flow keeps emitting; the empty handler swallows any failure, which ends
     * the mirroring without crashing.
     */
    init {
        CoroutineScope(dispatcherProvider.io).launch(
            /**
             * Set custom CoroutineExceptionHandler which will intercept exception.
             */
            CoroutineExceptionHandler { _, _ -> },
        ) {
            localData.readRideSharing().collect {
                _legacyUser = it.orNull()
            }
        }
    }

    /**
     * The key is Unit, so each store holds a single entry, and its in-memory copy expires five
     * minutes after it was last read. Example: reads at minutes 0 and 4 keep the entry, but a next
     * read at minute 14 misses memory and goes back to the source of truth.
     */
    @OptIn(ExperimentalTime::class)
    private fun <User : UserInfo> userStore(
        sourceOfTruth: SourceOfTruth<Unit, Option<UserResponse>, Option<User>>,
    ): Store<Unit, Option<User>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { _: Unit ->
                fetchUser().toOption()
            },
            sourceOfTruth = sourceOfTruth,
        )
            .cachePolicy(
                MemoryPolicy
                    .builder<Unit, Option<User>>()
                    .setExpireAfterAccess(5.minutes)
                    .build(),
            )
            .build()
    }

    /**
     * Returns null when no user is connected, when the profile request fails, or for the special
     * account, so the store fetch resolves to None in each of those cases.
     */
    private suspend fun fetchUser(): UserResponse? {
        if (tokenRepository.hasConnectedUser()) {
            val user = when (val response = remoteData.getUser()) {
                is Result.Success -> response.data
                is Result.Error -> return null
            }

            // The local token of the "instant-mobile" account is cleared
            if (user.email == "instant-mobile") {
                // Only the locally stored token is cleared here; the fetched user is not
                // returned.
                tokenRepository.userToken.clear(local())
                Result.Error(Exception("Bad token"))
                return null
            }
            return user
        }
        return null
    }

    /**
     * On success the token goes to the token repository, which fetchUser consults before loading
     * the profile; on error the same Result.Error is returned and nothing is saved.
     */
    override suspend fun login(username: String, password: String, provider: String): Result<Unit> {
        val request = UserLoginRequest(username, password, provider)
        val result = when (val resultat = sendLoginRequest(request)) {
            is Result.Success -> resultat.data
            is Result.Error -> return resultat
        }
        tokenRepository.setUserToken(result)
        return Result.Success(Unit)
    }

    /**
     * Only maps the response body to a UserToken; the error branch passes the same Result.Error
     * through.
     */
    private suspend fun sendLoginRequest(request: UserLoginRequest): Result<UserToken> {
        return when (val result = remoteData.login(request)) {
            is Result.Success -> Result.Success(result.data.toUserToken())
            is Result.Error -> result
        }
    }

    override suspend fun openIdLogin(
        provider: String,
        openIdRedirectUrl: String,
    ): Result<Unit> {
        // The access token is carried as the "access_token" query parameter of the redirect URL;
        // without one an empty token is sent and the server refuses the login.
        val accessToken = openIdRedirectUrl.queryParams("access_token").orEmpty()
        val request = OpenIdLoginRequest(accessToken, provider)
        // Same token handling as login: saved on success, error returned untouched.
        val result = when (val resultat = sendOpenIdLoginRequest(request)) {
            is Result.Success -> resultat.data
            is Result.Error -> return resultat
        }
        tokenRepository.setUserToken(result)
        return Result.Success(Unit)
    }

    private suspend fun sendOpenIdLoginRequest(request: OpenIdLoginRequest): Result<UserToken> {
        return when (val result = remoteData.openIdLogin(request)) {
            is Result.Success -> Result.Success(result.data.toUserToken())
            is Result.Error -> result
        }
    }

    /**
     * Unlike the other logins this stores no token; the caller receives the RegisterUser built
     * from the response together with the password it sent.
     */
    override suspend fun loginWithSocial(
        username: String,
        password: String,
        provider: String,
    ): Result<RegisterUser> {
        // Only the password goes into the body; provider and username travel as separate
        // arguments.
        val request = UserLoginWithSocialRequest(password)
        val result = when (val resultat = loginWithSocialRequest(provider, username, request)) {
            is Result.Success -> resultat.data
            is Result.Error -> return resultat
        }
        return Result.Success(result)
    }

    private suspend fun loginWithSocialRequest(
        provider: String,
        username: String,
        request: UserLoginWithSocialRequest,
    ): Result<RegisterUser> {
        return when (val result = remoteData.loginWithSocial(provider, username, request)) {
            is Result.Success -> Result.Success(result.data.toRegisterUser(request.password))
            is Result.Error -> result
        }
    }

    override suspend fun registerUser(
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        password: String,
        birthdate: String,
        provider: String?,
        transitPassProvider: String?,
        transitPassNumber: String?,
    ): Result<Unit> {
        // A transit pass list is sent only when a provider is given, and a missing number is sent
        // as empty text. Example: provider "A" with number null gives one TransitPass("A", ""),
        // while provider null gives null even if a number was passed.
        val transitPass = transitPassProvider?.let {
            listOf(TransitPass(it, transitPassNumber ?: ""))
        }
        // A null provider leaves out the social login block.
        val socialLogin = provider?.let {
            SocialLogin(it)
        }
        val request = RegisterUserRequest(
            email,
            phone,
            firstName,
            lastName,
            password,
            birthdate,
            transitPass,
            socialLogin,
        )
        val result = when (val resultat = sendRegisterRequest(request)) {
            is Result.Success -> resultat.data
            is Result.Error -> return resultat
        }
        // Registration logs the user in by saving the returned token, as login does.
        tokenRepository.setUserToken(result)
        return Result.Success(Unit)
    }

    private suspend fun sendRegisterRequest(request: RegisterUserRequest): Result<UserToken> {
        return when (val result = remoteData.register(request)) {
            is Result.Success -> Result.Success(result.data.toUserToken())
            is Result.Error -> result
        }
    }

    override suspend fun sendValidationCodeToPhone(phone: String): Result<Unit> {
        return remoteData.sendCodeByPhone(phone)
    }

    override suspend fun sendValidationCodeToEmail(email: String): Result<Unit> {
        return remoteData.sendCodeByMail(email)
    }

    override suspend fun resetPassword(email: String): Result<Unit> {
        return remoteData.resetPassword(email)
    }

    override suspend fun resetPassword(
        email: String,
        password: String,
        token: String,
    ): Result<Unit> {
        val request = ResetPasswordRequest(
            password = password,
            token = token,
        )
        return remoteData.resetPassword(email, request)
    }

    override suspend fun confirmValidationCodeForMail(email: String, code: String): Result<Unit> {
        return remoteData.confirmEmailCode(email, code)
    }

    override suspend fun confirmValidationCodeForPhone(phone: String, code: String): Result<Unit> {
        return remoteData.confirmPhoneCode(phone, code)
    }

    /**
     * The UserAdress fields map one to one, with detail becoming addressDetail.
     */
    override suspend fun changeAddress(newAddress: UserAdress): Result<Unit> {
        val request = ChangeAddressRequest(
            address = newAddress.address,
            addressDetail = newAddress.detail,
            postalCode = newAddress.postalCode,
            city = newAddress.city,
            country = newAddress.country,
        )
        return editAddressRequest(request)
    }

    /**
     * On success the store's memory entry is cleared before the returned profile is written
     * locally, so the next read of user comes from the local source rather than the cached copy.
     */
    private suspend fun editAddressRequest(request: ChangeAddressRequest): Result<Unit> {
        val result = remoteData.editAdress(request)
        when (result) {
            is Result.Success -> {
                user.clear(Unit)
                localData.write(result.data.toUserEntity())
                return Result.Success(Unit)
            }
            is Result.Error -> {
                return result
            }
        }
    }

    override suspend fun editProfile(
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        birthdate: String,
    ): Result<Unit> {
        val request = UpdateUserprofileRequest(
            email,
            phone,
            firstName,
            lastName,
            birthdate,
        )
        return editProfileRequest(request)
    }

    /**
     * Writes the returned profile locally but, unlike the address change, leaves the user store's
     * memory entry in place.
     */
    private suspend fun editProfileRequest(request: UpdateUserprofileRequest): Result<Unit> {
        val result = remoteData.editProfile(request)
        when (result) {
            is Result.Success -> {
                localData.write(result.data.toUserEntity())
                return Result.Success(Unit)
            }
            is Result.Error -> {
                return result
            }
        }
    }

    /**
     * The server returns the new image URL, and only that field is updated locally.
     */
    override suspend fun updateImage(request: RequestBody): Result<Unit> {
        return when (val result = requestUpdateImage(request)) {
            is Result.Success -> {
                localData.updateImage(result.data)
                Result.Success(Unit)
            }
            is Result.Error -> result
        }
    }

    private suspend fun requestUpdateImage(request: RequestBody): Result<String> {
        return when (val result = remoteData.changeImage(request)) {
            is Result.Success -> Result.Success(result.data.imageUrl!!)
            is Result.Error -> result
        }
    }

    override suspend fun updatePhone(phone: String): Result<Unit> {
        return requestUpdatePhone(ChangePhoneRequest(phone))
    }

    /**
     * Only the phone number from the response is copied into the local record.
     */
    private suspend fun requestUpdatePhone(request: ChangePhoneRequest): Result<Unit> {
        return when (val result = remoteData.changePhone(request)) {
            is Result.Success -> {
                localData.updatePhoneNumber(result.data.phone)
                Result.Success(Unit)
            }
            is Result.Error -> result
        }
    }

    override suspend fun updatePreferences(
        acceptSmokers: Boolean,
        smsNotification: Boolean,
        emailNotification: Boolean,
    ): Result<Unit> {
        val request = ChangePreferencesRequest(
            ChangePreferencesRequest.PreferencesRequest(
                acceptSmokers = acceptSmokers,
                rideSharing = ChangePreferencesRequest.PreferencesRequest.RideSharingRequest(
                    smsNotification,
                    emailNotification,
                ),
            ),
        )
        return requestUpdatePreferences(request)
    }

    /**
     * The whole response replaces the local ride-sharing record.
     */
    private suspend fun requestUpdatePreferences(request: ChangePreferencesRequest): Result<Unit> {
        return when (val result = remoteData.changePreferences(request)) {
            is Result.Success -> {
                localData.writeWithRideSharing(result.data.toUserWithRideSharingEntity())
                Result.Success(Unit)
            }
            is Result.Error -> result
        }
    }

    /**
     * Success or failure depends on the server call alone; the returned profile is discarded and
     * nothing local changes.
     */
    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
    ): Result<Unit> {
        val request = ChangePasswordRequest(
            ChangePasswordData(
                oldPassword,
                newPassword,
            ),
        )

        return when (val result = changePasswordServer(request)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> result
        }
    }

    private suspend fun changePasswordServer(request: ChangePasswordRequest): Result<UserResponse> {
        return remoteData.changePassword(request)
    }

    /**
     * The local token is read first because removeLocalTokenAndUser needs it. The logout result is
     * ignored, so local cleanup runs even when the server call fails; the subscriber id falls back
     * to an empty string when the preference is unset, and the refresh token is null when no token
     * is stored.
     */
    override suspend fun logout() {
        val token = tokenRepository.userToken.get(local()).orNull()
        val request = LogoutBodyRequest(
            LogoutBodyRequest.Subscriber(
                prefs.getString("alerting_subscriber_id_pref", ""),
            ),
            token?.refreshToken,
        )
        // Fire a logout request
        remoteData.logoutUser(request)
        // Remove token and user
        removeLocalTokenAndUser(token)
    }

    /**
     * Local data is kept when deletion fails, and the server result, success or error, is returned
     * as is.
     */
    override suspend fun deleteAccount(): Result<Unit> {
        val result = remoteData.deleteUser()
        if (result is Result.Success) {
            // Remove token and user
            val token = tokenRepository.userToken.get(local()).orNull()
            removeLocalTokenAndUser(token)
        }
        return result
    }

    /**
     * The access token is unregistered before the stored token is dropped, and that step is
     * skipped when there is no token or no access token; both stores are then cleared.
     */
    private suspend fun removeLocalTokenAndUser(token: UserToken?) {
        token?.accessToken?.let { remoteData.unregisterToken(it) }
        tokenRepository.setUserToken(null)
        user.clear()
        userRideSharing.clear()
    }

    override suspend fun getUserDocumentStatus(): Result<UserDocumentStatus> {
        return requestUserDocumentStatus()
    }

    private suspend fun requestUserDocumentStatus(): Result<UserDocumentStatus> {
        return when (val result = remoteData.getUserDocumentStatus()) {
            is Result.Success -> Result.Success(result.data.toUserDocumentStatusModel())
            is Result.Error -> result
        }
    }

    override suspend fun upploadUserDocument(document: MultipartBody.Part): Result<Unit> {
        return sendUserDocument(document)
    }

    private suspend fun sendUserDocument(document: MultipartBody.Part): Result<Unit> {
        return when (val result = remoteData.uploadUserDocument(document)) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> result
        }
    }

    /**
     * Changes only the local record; nothing is sent to the server here.
     */
    override suspend fun setCommunityId(id: String) {
        localData.updateCommunityId(id)
    }

    /**
     * Only the local record changes; saveTransitPasses sends the locally stored itinerary list to
     * the server afterwards.
     */
    override suspend fun toggleTransitPass(passId: String, enabled: Boolean): Result<Unit> {
        return localData.toggleTransitPass(passId, enabled)
    }

    /**
     * Takes the first value of the local default user, so the stored record is read once; with no
     * stored user it fails with NoDataException without calling the server.
     */
    override suspend fun saveTransitPasses(): Result<Unit> {
        val user = localData.readDefault()
            .first().orNull() ?: return Result.Error(
            NoDataException("User is not logged in")
        )
        return remoteData.saveTransitPasses(user.transitPassesItinerary)
    }
}
