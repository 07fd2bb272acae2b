/*
 * Both encrypt and decrypt fetch the key through getOrCreateKey, so whichever runs first creates
 * the key. encrypt lets the cipher pick a new IV each time and puts it in front of the output.
 * decrypt splits that IV off again and rejects data whose GCM tag does not check out.
 */
package com.calberio.repository.core.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts the SecurePreferences values with an AES key kept in the Android keystore, one key per
 * app (its alias carries the package name). A value is stored as Base64 of the IV followed by the
 * cipher text.
 */
class ISCrypto(private val applicationContext: Context) {

    /**
     * For example, the package "com.example.app" gives the alias "com.example.app.ISCrypto".
     */
    private val alias: String
        get() = "${applicationContext.packageName}.$KEY_ALIAS"

    fun encrypt(value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed, so the provider creates a new one for each call, and cipher.iv reads it
        // back.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        // A 5-byte value becomes 12 IV bytes, 5 cipher bytes and 16 tag bytes, 33 in all, which
        // encode to 44 Base64 characters on one line.
        return Base64.encodeToString(cipher.iv + encrypted, Base64.NO_WRAP)
    }

    /**
     * A value never written reads as an empty string.
     */
    fun decrypt(value: String?): String {
        // Null or empty input returns early, without touching the keystore.
        if (value.isNullOrEmpty()) return ""
        val bytes = Base64.decode(value, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            Cipher.DECRYPT_MODE,
            getOrCreateKey(),
            GCMParameterSpec(TAG_LENGTH_BITS, bytes, 0, IV_LENGTH)
        )
        // The bytes after the IV hold the cipher text and the tag. doFinal throws when the tag
        // does not match, for example on altered data or a regenerated key.
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    }

    private fun getOrCreateKey(): SecretKey {
        // The AndroidKeyStore must be loaded before any entry can be read.
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        (keyStore.getEntry(alias, null) as? KeyStore.SecretKeyEntry)?.let { return it.secretKey }

        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
        // The block mode and padding must match TRANSFORMATION, because the keystore only allows
        // the key to be used as declared here.
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        // The generated key is stored under the alias, so later calls find it instead of creating
        // another one.
        return generator.generateKey()
    }

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "ISCrypto"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        /**
         * The GCM IV size that encrypt receives from the provider and that decrypt assumes when
         * splitting.
         */
        private const val IV_LENGTH = 12
        private const val TAG_LENGTH_BITS = 128
    }
}
