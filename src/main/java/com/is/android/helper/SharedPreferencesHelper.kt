/*
 * Writes single SharedPreferences values and reads or writes the user token through the
 * TokenRepository held in Koin's root scope. The preference writers skip silently when either the
 * preferences or the key is null, and they commit in the background via apply. Token reads block
 * the calling thread. Token writes run as fire-and-forget coroutines on the IO dispatcher, so a
 * read made just after a write may still return the old token.
 */
package com.`is`.android.helper

import android.content.Context
import android.content.SharedPreferences
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.orNull
import com.calberio.model.core.data.token.UserToken
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.`is`.android.ISApp
import com.`is`.android.data.remote.response.RegisterUserResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.getKoin

object SharedPreferencesHelper {

    /**
     * Follows the same null guard and apply pattern as the float and string setters below.
     */
    fun setBooleanPreference(preferences: SharedPreferences?, id: String?, value: Boolean) {
        if(preferences != null && id != null) {
            val editor = preferences.edit()
            editor.putBoolean(id, value)
            editor.apply()
        }
    }

    fun setFloatPreference(preferences: SharedPreferences?, id: String?, value: Float) {
        if(preferences != null && id != null) {
            val editor = preferences.edit()
            editor.putFloat(id, value)
            editor.apply()
        }
    }

    fun setStringPreference(preferences: SharedPreferences?, id: String?, value: String) {
        if(preferences != null && id != null) {
            val editor = preferences.edit()
            editor.putString(id, value)
            editor.apply()
        }
    }

    private fun getTokenManager(): TokenRepository {
        // Casts the application context to ISApp, so this throws ClassCastException if appContext
        // is any other Context.
        return (ISApp.appContext as ISApp).getKoin().scopeRegistry.rootScope.get()
    }

    /**
     * runBlocking holds the caller until the repository answers the local() read, so a call on the
     * main thread stalls it for that time. A missing result or a missing access token both yield
     * null.
     */
    fun getAccessTokenOrNull(context: Context) : String? {
        return runBlocking {
            getTokenManager().userToken.get(local()).orNull()?.accessToken
        }
    }

    fun userDisconnected(context: Context) {
        // A new scope is created for each call, so clearing finishes after this method returns and
        // no error reaches the caller.
        CoroutineScope(Dispatchers.IO).launch {
            val tokenManager = getTokenManager()
            tokenManager.setUserToken(null)
        }
    }

    fun saveUserResponse(context: Context, registerResponse: RegisterUserResponse) {
        CoroutineScope(Dispatchers.IO).launch {
            val tokenManager = getTokenManager()
            // Copies the snake_case response fields into a UserToken, turning a null scope into an
            // empty string and keeping the other values as received.
            val token = UserToken(
                accessToken = registerResponse.access_token,
                refreshToken = registerResponse.refresh_token,
                expiresIn = registerResponse.expires_in,
                scope= registerResponse.scope?:"",
                tokenType = registerResponse.token_type
            )
            tokenManager.setUserToken(token)
        }
    }
}
