package com.calberio.repository.core.data.token

/**
 * Key of the user token Store that serves the stored token without asking for a refresh.
 */
fun local(): String = LOCAL_KEY

private const val LOCAL_KEY = "local"
