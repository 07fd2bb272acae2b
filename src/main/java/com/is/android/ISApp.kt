package com.`is`.android

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class ISApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        stopKoin() // Robolectric creates a new Application for each test
        startKoin {
            androidContext(this@ISApp)
            modules(listOf())
        }
    }

    companion object {
        @JvmStatic
        lateinit var appContext: Context
            private set
    }
}
