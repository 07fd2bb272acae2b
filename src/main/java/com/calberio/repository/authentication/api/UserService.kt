/*
 * Declares the account endpoints as Retrofit suspend functions. Each one returns Response, so an
 * HTTP error comes back as a status for the caller to inspect rather than as a thrown exception.
 * Paths under networks/{networkId} are scoped to one network, and the rest are not. Login, OpenID
 * login and registration all return LoginResponse, while social login has its own response type.
 */
package com.calberio.repository.authentication.api

import com.calberio.authentication.webservice.data.profile.UserDocumentResponse
import com.calberio.authentication.webservice.data.request.OpenIdLoginRequest
import com.calberio.authentication.webservice.data.request.RegisterUserRequest
import com.calberio.authentication.webservice.data.request.ResetPasswordRequest
import com.calberio.authentication.webservice.data.request.UserLoginRequest
import com.calberio.authentication.webservice.data.request.UserLoginWithSocialRequest
import com.calberio.authentication.webservice.data.response.LoginResponse
import com.calberio.authentication.webservice.data.response.SocialLoginResponse
import com.calberio.authentication.webservice.data.response.UpdateImageResponse
import com.calberio.authentication.webservice.data.user.UserResponse
import com.calberio.webservice.ridesharing.user.UserVehicleRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Account calls, served from the User base URL. Calls on "users/me" act on the user of the
 * Authorization header.
 */
interface UserService {

    /**
     * Logs in with credentials and returns the same LoginResponse type as registration and OpenID
     * login.
     */
    @POST("users/login")
    suspend fun loginAsync(@Body request: UserLoginRequest): Response<LoginResponse>

    /**
     * Sends the OpenID request and returns the same LoginResponse as the credentials login.
     */
    @POST("users/login/openid")
    suspend fun openIdLoginAsync(@Body request: OpenIdLoginRequest): Response<LoginResponse>

    /**
     * token is the access token the social provider gave the app.
     */
    @POST("users/login/{provider}")
    suspend fun loginWithSocialAsync(@Path("provider") provider: String,
                                     @Query("token") token: String,
                                     @Body request: UserLoginWithSocialRequest): Response<SocialLoginResponse>

    /**
     * Registration posts to the users collection itself and returns a LoginResponse, just as the
     * login calls do.
     */
    @POST("users")
    suspend fun registerAsync(@Body request: RegisterUserRequest): Response<LoginResponse>

    /**
     * Reads the connected user's profile as seen within the given network.
     */
    @GET("networks/{networkId}/users/me")
    suspend fun getUserAsync(@Path("networkId") networkId: Int): Response<UserResponse>

    /**
     * Every profile edit goes through this call; the body is whichever request the caller built.
     */
    @PUT("networks/{networkId}/users/me")
    suspend fun editProfileAsync(@Body request: Any,
                                 @Path("networkId") networkId: Int): Response<UserResponse>

    /**
     * Deletes the account with no network in the path, unlike the profile read and edit.
     */
    @DELETE("users/me")
    suspend fun deleteUserAsync(): Response<Unit>

    /**
     * Asks for a reset link by mail.
     */
    @POST("users/password/reset")
    suspend fun resetUserPasswordAsync(@Query("email") email: String): Response<Unit>

    /**
     * Sets the new password with the token of the reset link.
     */
    @PUT("users/password/reset")
    suspend fun resetUserPasswordAsync(@Query("email") email: String,
                                       @Body request: ResetPasswordRequest): Response<Unit>

    /**
     * Sends a validation code to the address in the query string; confirmEmailValidationCodeAsync
     * then checks that code against the same email.
     */
    @POST("users/validation/email")
    suspend fun sendCodeByMailAsync(@Query("email") email: String): Response<Unit>

    /**
     * This is the phone version and it is scoped to a network, so the confirmation must use the
     * same phone and networkId.
     */
    @POST("networks/{networkId}/users/validation/phone")
    suspend fun sendCodeByPhoneAsync(@Query("phone") phone: String,
                                     @Path("networkId") networkId: Int): Response<Unit>

    /**
     * The email and the code both travel in the query string, and there is no body.
     */
    @POST("users/validation/email/confirm")
    suspend fun confirmEmailValidationCodeAsync(@Query("email") email: String,
                                                @Query("code") code: String): Response<Unit>

    /**
     * Pass the same phone and networkId that sendCodeByPhoneAsync used for this code.
     */
    @POST("networks/{networkId}/users/validation/phone/confirm")
    suspend fun confirmPhoneValidationCodeAsync(@Query("phone") phone: String,
                                                @Query("code") code: String,
                                                @Path("networkId") networkId: Int): Response<Unit>

    /**
     * Removes the push token from the user's devices.
     */
    @DELETE("users/me/devices/{token}")
    suspend fun unRegisterGcmAsync(@Path("token") token: String): Response<Unit>

    /**
     * The body is the image already encoded by the caller.
     */
    @POST("users/me/image")
    suspend fun changeImageAsync(@Body request: RequestBody): Response<UpdateImageResponse>

    /**
     * Reads the status of the documents the user has uploaded.
     */
    @GET("users/me/documents")
    suspend fun getStatusOfDocument(): Response<UserDocumentResponse>

    @Multipart
    @POST("users/me/documents")
    suspend fun uploadDocument(@Part document: MultipartBody.Part): Response<Unit>

    /**
     * The body is sent as given as a raw RequestBody, so the caller chooses its content and media
     * type.
     */
    @PUT("users/me/transitPasses")
    suspend fun savePasses(@Body passes: RequestBody): Response<Unit>

    /**
     * Adds a vehicle; updateVehicle sends the same request type.
     */
    @POST("users/me/vehicles")
    suspend fun addNewVehicle(@Body request: UserVehicleRequest): Response<Unit>

    /**
     * The Long id fills the same vehicleId path segment that deleteVehicle uses.
     */
    @PUT("users/me/vehicles/{vehicleId}")
    suspend fun updateVehicle(@Path("vehicleId") id: Long,
                              @Body request: UserVehicleRequest): Response<Unit>

    /**
     * Removes the vehicle with this server id.
     */
    @DELETE("users/me/vehicles/{vehicleId}")
    suspend fun deleteVehicle(@Path("vehicleId") id: Long): Response<Unit>

}
