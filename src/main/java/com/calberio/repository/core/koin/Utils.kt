/*
 * Builds the Room token database, using a boolean resource to choose the file name and whether
 * SQLCipher encryption is applied. When encryption is on, the plain database file is deleted
 * first, and an encrypting open-helper factory is installed before build.
 */
package com.calberio.repository.core.koin

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calberio.repository.core.R
import com.calberio.repository.core.data.token.TokenDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Creates the TokenDatabase, encrypted when R.bool.enable_token_encryption is set
 */

fun createTokenDataBase(context: Context): TokenDatabase {
    val enableEncryptionToken = context.resources.getBoolean(R.bool.enable_token_encryption)
    val databaseName = if (enableEncryptionToken) encryptDb else clearDb
    val builder = Room.databaseBuilder(context, TokenDatabase::class.java, databaseName).apply {
        // Any change to the schema version wipes the stored tokens instead of migrating them.
        fallbackToDestructiveMigration()
    }
    // This must run before build() so that the encrypting factory is part of the database that
    // gets built.
    if (enableEncryptionToken) encrypt(builder, context)
    return builder.build()
}

/**
 * Encrypts tokens database
 */
private fun encrypt(builder: RoomDatabase.Builder<TokenDatabase>, context: Context) {
    // Removes unencrypted database if exists
    context.getDatabasePath(clearDb)?.takeIf { dbPath -> dbPath.exists() }?.also { dbPath ->
        dbPath.delete()
    }
    // The constant passphrase is turned into SQLCipher key bytes, and the factory uses it to open
    // the database.
    builder.openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(CRYPTIC_WHOLESOMES.toCharArray())))
}

private const val clearDb = "token_database"
private const val encryptDb = "token_database_private.db"
private const val CRYPTIC_WHOLESOMES = "REPLACE_WITH_DB_PASSPHRASE"
