package com.calberio.sdk.data.commons

import com.google.gson.Gson
import com.google.gson.GsonBuilder

private val gson: Gson by lazy { GsonBuilder().create() }

/**
 * The Gson shared by the Retrofit converters of every service.
 */
fun createJsonConverterFactory(): Gson = gson
