package com.`is`.android.domain.alerting

import android.content.Context
import android.content.SharedPreferences
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.`is`.android.Parameters
import com.`is`.android.data.remote.exception.ErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * Traffic alerts by line: this installation is an alerting subscriber on the server, identified by
 * the id kept in the preferences, and subscribes to the lines it wants alerts for.
 */
class AlertingManager private constructor() : KoinComponent {

    // Resolved on each use: the instance lives for the process, the Koin modules are reloaded when
    // the server environment is switched.
    private val prefs: SharedPreferences get() = get()
    private val appNetworkManager: AppNetworkManager get() = get()

    private val service: AlertingService get() = run {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlString.V3>().url)
            .addConverterFactory(GsonConverterFactory.create(createJsonConverterFactory()))
            .client(get<OkHttpClient>())
            .build()
            .create(AlertingService::class.java)
    }

    /**
     * The stored subscriber id, null before a subscriber was created.
     */
    val subscriberId: String?
        get() = prefs.getString(PREF_SUBSCRIBER_ID, null)?.takeIf { it.isNotEmpty() }

    fun hasSubscribed(): Boolean = subscriberId != null

    /**
     * The line subscriptions of the stored subscriber. Without a subscriber, or when the server
     * lost it, a new subscriber is created, which has no subscription yet.
     */
    suspend fun getSubscriptionsOrAddSubscriber(): List<AlertingSubscription> {
        val id = subscriberId ?: return addSubscriber().let { emptyList() }
        return try {
            call(id) { service.getSubscriptions(appNetworkManager.id, id) } ?: emptyList()
        } catch (e: SubscriberNotFoundException) {
            addSubscriber()
            emptyList()
        }
    }

    /**
     * Creates a subscriber for this installation with its push token and stores its id.
     */
    suspend fun addSubscriber(token: String? = null): String {
        val response = service.addSubscriber(appNetworkManager.id, SubscriberRequest(token ?: pushToken()))
        val id = response.body()?.id
        if (!response.isSuccessful || id.isNullOrEmpty()) {
            throw IOException("Error creating the alerting subscriber ${response.code()} ${response.message()}")
        }
        prefs.edit().putString(PREF_SUBSCRIBER_ID, id).apply()
        return id
    }

    /**
     * Sends the new push token of the installation.
     */
    suspend fun updateSubscriber(token: String) {
        val id = subscriberId ?: return
        call(id) { service.updateSubscriber(appNetworkManager.id, id, SubscriberRequest(token)) }
    }

    /**
     * Deletes the subscriber on the server and forgets it.
     */
    suspend fun deleteSubscriber() {
        val id = subscriberId ?: return
        try {
            call(id) { service.deleteSubscriber(appNetworkManager.id, id) }
        } finally {
            prefs.edit().remove(PREF_SUBSCRIBER_ID).apply()
        }
    }

    /**
     * Subscribes to the line's alerts, creating the subscriber first when there is none.
     */
    suspend fun addSubscription(lineId: String, subscriberId: String? = null): AlertingSubscription? {
        val id = subscriberId ?: this.subscriberId ?: addSubscriber()
        return call(id) { service.addSubscription(appNetworkManager.id, id, SubscriptionRequest(lineId)) }
    }

    suspend fun removeSubscription(lineId: String, subscriberId: String? = null) {
        val id = subscriberId ?: this.subscriberId ?: throw SubscriberNotFoundException("")
        call(id) { service.removeSubscription(appNetworkManager.id, id, lineId) }
    }

    /**
     * Runs a subscriber request. A 404 whose answer names the subscriber as not found drops the
     * stored id and throws SubscriberNotFoundException; any other error status, such as a 404 on
     * a line, throws an IOException carrying the server's error body.
     */
    private suspend fun <T> call(subscriberId: String, request: suspend () -> Response<T>): T? {
        val response = request()
        if (response.isSuccessful) return response.body()
        val error = response.errorBody()?.string()
        if (response.code() == 404 && errorName(error) == SUBSCRIBER_NOT_FOUND) {
            if (this.subscriberId == subscriberId) {
                prefs.edit().remove(PREF_SUBSCRIBER_ID).apply()
            }
            throw SubscriberNotFoundException(subscriberId)
        }
        throw IOException(if (error.isNullOrEmpty()) "${response.code()} ${response.message()}" else error)
    }

    private fun errorName(body: String?): String? =
        runCatching { Gson().fromJson(body, ErrorResponse::class.java)?.error }.getOrNull()

    private suspend fun pushToken(): String? = withContext(Dispatchers.IO) {
        try {
            Tasks.await(FirebaseInstanceId.getInstance().instanceId).token
        } catch (e: Exception) {
            // Without a token the subscriber is still created; the token follows with
            // updateSubscriber once known.
            Timber.w(e)
            null
        }
    }

    companion object {
        internal const val PREF_SUBSCRIBER_ID = "alerting_subscriber_id_pref"
        internal const val SUBSCRIBER_NOT_FOUND = "SUBSCRIBER_NOT_FOUND"

        @JvmStatic
        val instance: AlertingManager by lazy { AlertingManager() }

        @JvmStatic
        fun isAlertingEnabled(context: Context): Boolean = Parameters.hasAlerting(context)
    }
}
