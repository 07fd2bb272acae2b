/*
 * Stores strings in a private shared-preferences file named after the app package, such as
 * "<packageName>.SecurePreferences". Each value goes through isCrypto.encrypt before it is stored
 * and through isCrypto.decrypt after it is read.
 */
package com.calberio.repository.core.security

import android.content.Context
import com.calberio.sdk.tools.ISSharedPreferences

internal class SecurePreferences(
    context: Context,
    private val isCrypto: ISCrypto,
    private val preferences: ISSharedPreferences = ISSharedPreferences(
        context.getSharedPreferences("${context.packageName}.$SECURE_STORAGE", Context.MODE_PRIVATE)
    )
) {
    companion object {
        const val SECURE_STORAGE = "SecurePreferences"
    }

    fun write(key: String, value: String) {
        val encrypt = isCrypto.encrypt(value)
        preferences.putString(key, encrypt)
    }

    fun read(key: String): String {
        val value = preferences.getString(key)
        return isCrypto.decrypt(value)
    }
}
