/*
 * Wraps the remote user-account endpoints. Each public suspend function makes one call, mostly on
 * the user service and for logout on the core service, and passes the reply through parse() to get
 * a typed Result. Five profile-editing entry points share one private helper that posts to a
 * single edit endpoint. Calls that need the network id read it from the network manager at call
 * time. The class holds no state beyond its three injected dependencies, so its calls need no
 * particular order.
 */
package com.calberio.repository.authentication.data

import android.content.Context
import com.calberio.authentication.webservice.data.profile.UserDocumentResponse
import com.calberio.authentication.webservice.data.request.ChangeAddressRequest
import com.calberio.authentication.webservice.data.request.ChangePasswordRequest
import com.calberio.authentication.webservice.data.request.ChangePhoneRequest
import com.calberio.authentication.webservice.data.request.ChangePreferencesRequest
import com.calberio.authentication.webservice.data.request.LogoutBodyRequest
import com.calberio.authentication.webservice.data.request.OpenIdLoginRequest
import com.calberio.authentication.webservice.data.request.RegisterUserRequest
import com.calberio.authentication.webservice.data.request.ResetPasswordRequest
import com.calberio.authentication.webservice.data.request.toRequestBody
import com.calberio.authentication.webservice.data.request.UpdateUserprofileRequest
import com.calberio.authentication.webservice.data.request.UserLoginRequest
import com.calberio.authentication.webservice.data.request.UserLoginWithSocialRequest
import com.calberio.authentication.webservice.data.response.LoginResponse
import com.calberio.authentication.webservice.data.response.SocialLoginResponse
import com.calberio.authentication.webservice.data.response.UpdateImageResponse
import com.calberio.authentication.webservice.data.user.UserResponse
import com.calberio.log.Timber
import com.calberio.model.authentication.data.user.TransitPassesItinerary
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.api.UserCoreService
import com.calberio.repository.authentication.api.UserService
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.Result
import com.calberio.sdk.result.parse
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.core.context.GlobalContext

/**
 * This is the remote side of the user account. Each public call catches any Exception but cancellation from the
 * service, logs it as a warning, and returns Result.Error wrapping a NetworkCallException. The
 * original exception is kept as its cause, so callers branch on the Result instead of catching
 * anything.
 */
class UserRemoteDataSource(
    private val service: UserService,
    private val coreService: UserCoreService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * Read through a getter on every access rather than stored, so if the manager's id changes
     * after construction the next request uses the new value. getUser, sendCodeByPhone,
     * confirmPhoneCode, logoutUser and sendUpdateRequest send it; the other calls do not.
     */
    private val networkId: Int
        get() = appNetworkManager.id

    /**
     * A Result that parse() builds, including any error Result it makes itself, is returned
     * unchanged; only exceptions thrown by the call or by parse() reach the handlers below.
     */
    suspend fun login(request: UserLoginRequest): Result<LoginResponse> = try {
        executeLoginRequest(request)
    } catch (e: CancellationException) {
        // Kotlin's CancellationException is a subclass of IllegalStateException and so of
        // Exception. This clause must stay before the generic one, or a cancelled coroutine would
        // be turned into Result.Error and keep running as if the call had failed.
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        // A socket timeout, refused connection or failed host lookup is shown as the localized
        // not-connected string. Any other exception, for example a parsing failure, gets the fixed
        // English text. The Context is looked up in Koin's global container only when such a
        // failure happens, so Koin must be started with a Context definition by then.
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to login"
        }
        // The original exception goes in as the cause, so the caller can still inspect its type
        // and stack trace.
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * Separate only for naming; it adds no behaviour beyond the service call and parse().
     */
    private suspend fun executeLoginRequest(request: UserLoginRequest) =
        service.loginAsync(request).parse()

    /**
     * Same flow and same fallback text as login, so callers cannot tell the two login kinds apart
     * from the message alone.
     */
    suspend fun openIdLogin(request: OpenIdLoginRequest): Result<LoginResponse> = try {
        executeOpenIdLoginRequest(request)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to login"
        }
        Result.Error(NetworkCallException(message, e))
    }

    private suspend fun executeOpenIdLoginRequest(request: OpenIdLoginRequest) =
        service.openIdLoginAsync(request).parse()

    /**
     * The provider and token are forwarded unchanged as separate arguments beside the request
     * body; nothing here checks whether they are empty.
     */
    suspend fun loginWithSocial(provider: String, token: String, request: UserLoginWithSocialRequest): Result<SocialLoginResponse> =
        try {
            loginWithSocialRequest(provider, token, request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            val message = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                else -> "Failed to login"
            }
            Result.Error(NetworkCallException(message, e))
        }

    private suspend fun loginWithSocialRequest(provider: String, token: String, request: UserLoginWithSocialRequest) =
        service.loginWithSocialAsync(provider, token, request).parse()

    /**
     * Fetches the profile for the current network id. A network failure yields the localized
     * message, while any other exception yields "Failed to fetch user profile".
     */
    suspend fun getUser(): Result<UserResponse> = try {
        requestUser()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to fetch user profile"
        }
        Result.Error(NetworkCallException(message, e))
    }

    private suspend fun requestUser() =
        service.getUserAsync(networkId).parse()

    /**
     * Overload that sends only the email. Kotlin picks between the two resetPassword functions by
     * argument count, and each has its own fallback text.
     */
    suspend fun resetPassword(email: String): Result<Unit> = try {
        executeResetPasswordRequest(email)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to reset password"
        }
        Result.Error(NetworkCallException(message, e))
    }

    private suspend fun executeResetPasswordRequest(email: String) =
        service.resetUserPasswordAsync(email).parse()

    /**
     * Overload that sends the email together with a ResetPasswordRequest body to a different
     * service function.
     */
    suspend fun resetPassword(email: String, request: ResetPasswordRequest): Result<Unit> =
        try {
            requestResetPassword(email, request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            val message = when (e) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
                else -> "Unable to reset the password"
            }
            Result.Error(NetworkCallException(message, e))
        }

    private suspend fun requestResetPassword(email: String, request: ResetPasswordRequest) =
        service.resetUserPasswordAsync(email, request).parse()

    /**
     * Unlike sendCodeByPhone, no network id is sent with the email variant.
     */
    suspend fun sendCodeByMail(email: String): Result<Unit> = try {
        service.sendCodeByMailAsync(email).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to send activation code"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * Adds the network id to the phone number request.
     */
    suspend fun sendCodeByPhone(phone: String): Result<Unit> = try {
        service.sendCodeByPhoneAsync(phone, networkId).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to send activation code"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * Succeeds with Unit, so a wrong code can only show up as an error Result produced by parse()
     * or as a thrown exception.
     */
    suspend fun confirmEmailCode(email: String, code: String): Result<Unit> = try {
        service.confirmEmailValidationCodeAsync(email, code).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to validate email code"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * Phone confirmation also sends the network id, matching sendCodeByPhone.
     */
    suspend fun confirmPhoneCode(phone: String, code: String): Result<Unit> = try {
        service.confirmPhoneValidationCodeAsync(phone, code, networkId).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed validate phone code"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * Returns the same LoginResponse type as login, so a caller can handle a successful
     * registration like a login.
     */
    suspend fun register(request: RegisterUserRequest): Result<LoginResponse> = try {
        service.registerAsync(request).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to register"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * The token is passed as is to unRegisterGcmAsync; an exception is handled like every other
     * call here.
     */
    suspend fun unregisterToken(token: String): Result<Unit> = try {
        service.unRegisterGcmAsync(token).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to reset password"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * The only call routed through the core service, with the network id placed before the body.
     */
    suspend fun logoutUser(request: LogoutBodyRequest): Result<Unit> = try {
        coreService.logoutUserAsync(networkId, request).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message =  when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to delete"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * Takes no argument, so which account is removed is decided by the service call, not by
     * anything in this class.
     */
    suspend fun deleteUser(): Result<Unit> = try {
        service.deleteUserAsync().parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to delete"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * All five editing functions delegate to sendUpdateRequest. They differ only in the request
     * type they accept, so each update hits the same endpoint with the current network id and
     * shares the same fallback message.
     */
    suspend fun editProfile(request: UpdateUserprofileRequest): Result<UserResponse> =
        sendUpdateRequest(request)

    suspend fun editAdress(request: ChangeAddressRequest): Result<UserResponse> =
        sendUpdateRequest(request)

    suspend fun changePassword(request: ChangePasswordRequest): Result<UserResponse> =
        sendUpdateRequest(request)

    suspend fun changePhone(request: ChangePhoneRequest): Result<UserResponse> =
        sendUpdateRequest(request)

    suspend fun changePreferences(request: ChangePreferencesRequest): Result<UserResponse> =
        sendUpdateRequest(request)

    /**
     * The caller builds the image body itself. It goes to a separate endpoint and returns
     * UpdateImageResponse, not UserResponse, but reuses the profile-update failure text.
     */
    suspend fun changeImage(request: RequestBody): Result<UpdateImageResponse> = try {
        service.changeImageAsync(request).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message =  when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to update profile"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * The body is typed Any, so the public wrappers above are the only compile-time check on what
     * can be sent. Adding a new kind of profile change means adding a typed wrapper that calls
     * this helper.
     */
    private suspend fun sendUpdateRequest(request: Any): Result<UserResponse> = try {
        service.editProfileAsync(request, networkId).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to update profile"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * Reads the document status with no arguments and maps any failure to "Failed to get document
     * status".
     */
    suspend fun getUserDocumentStatus(): Result<UserDocumentResponse> = try {
        service.getStatusOfDocument().parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to get document status"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * The multipart part is sent as given. Its content type and form name are set by whoever
     * builds it.
     */
    suspend fun uploadUserDocument(document: MultipartBody.Part): Result<Unit> = try {
        service.uploadDocument(document).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message =  when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Failed to upload document"
        }
        Result.Error(NetworkCallException(message, e))
    }

    /**
     * The set is turned into a request body inside the try, so a failure while converting it is
     * also returned as Result.Error. Because the input is a Set, entries that are equal are sent
     * only once.
     */
    suspend fun saveTransitPasses(passes: Set<TransitPassesItinerary>): Result<Unit> = try {
        service.savePasses(passes.toRequestBody()).parse()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.w(e)
        val message = when (e) {
            is SocketTimeoutException,
            is ConnectException,
            is UnknownHostException -> GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected)
            else -> "Could not save transit passes"
        }
        Result.Error(NetworkCallException(message, e))
    }
}
