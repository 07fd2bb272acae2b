/*
 * Retrofit declarations of the account endpoints: login, profile read and update, image, password
 * reset, deletion, loyalty, unread notifications and documents. Methods returning Call send
 * nothing until executed or enqueued, while the suspend ones run the request when called and
 * return the Response, which requestResult in RemoteCalls.kt can turn into a Result.
 */
package com.`is`.android.data.remote

import com.calberio.authentication.webservice.data.profile.UserDocumentResponse
import com.`is`.android.data.authentication.model.ResetPasswordRequest
import com.`is`.android.data.remote.request.UserLoginRequest
import com.`is`.android.data.remote.request.UserUpdateRequest
import com.`is`.android.data.remote.response.RegisterUserResponse
import com.`is`.android.data.user.model.UnreadNotificationCount
import com.`is`.android.domain.user.User
import com.`is`.android.domain.user.UserLoyalty
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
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
 * Legacy InstantUser service on the User base URL (Contents.userService).
 */
interface InstantUserService {

    /**
     * The body carries the OAuth tokens; RegisterUserResponse.findUserIdFromHeaders reads a user
     * id from the Location header of a Response such as this one.
     */
    @POST("users/login")
    fun login(@Body request: UserLoginRequest): Call<RegisterUserResponse>

    @GET("users/me")
    fun me(): Call<User>

    /**
     * Unlike me(), which targets the connected user, this addresses an account by the e-mail in
     * the path.
     */
    @GET("users/{email}")
    fun user(@Path("email") email: String?): Call<User>

    /**
     * The response has no body, so the updated profile is not returned here.
     */
    @PUT("users/me")
    fun update(@Body request: UserUpdateRequest): Call<Void>

    /**
     * The body is the form-encoded image and its extension.
     */
    @POST("users/{email}/image")
    fun saveUserImage(@Path("email") email: String?, @Body image: RequestBody): Call<User>

    /**
     * Sends a reset link or code to the given e-mail address or phone number.
     */
    @POST("users/password/reset")
    fun resetPassword(@Query("email") login: String?, @Body body: RequestBody): Call<Void>

    /**
     * Sets the new password with the token of the reset link.
     */
    @PUT("users/password/reset")
    suspend fun resetPassword(@Query("email") email: String,
                              @Body request: ResetPasswordRequest): Response<Unit>

    /**
     * Deletes the connected user, unlike InstantCoreV1Service.deleteUser, which takes a user id.
     */
    @DELETE("users/me")
    fun deleteUser(): Call<Void>

    @GET("users/{email}/loyalty")
    fun getLoyaltyPoints(@Path("email") email: String?): Call<UserLoyalty>

    @GET("users/me/notifications/unread")
    suspend fun getUnreadNotificationCount(): Response<UnreadNotificationCount>

    @GET("users/me/documents")
    suspend fun getDocumentStatus(): Response<UserDocumentResponse>

    /**
     * Sent as multipart form data; the caller builds the MultipartBody.Part, with its name and
     * content.
     */
    @Multipart
    @POST("users/me/documents")
    suspend fun uploadDocument(@Part document: MultipartBody.Part): Response<Unit>
}
