package com.calberio.core.util

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calberio.core.koin.util.tryLoadKoinModules
import com.calberio.core.util.configuration.LocaleHelper
import org.koin.core.module.Module

/**
 * Base activity: the Koin modules the activity needs, given by useModules, are loaded before it
 * is created.
 */
open class CoreActivity : AppCompatActivity() {

    /**
     * The Koin modules of this screen that the application does not load itself.
     */
    open fun useModules(): List<Module> = emptyList()

    /**
     * The screens show in the language chosen in the settings.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.setDefaultLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        useModules().takeIf { it.isNotEmpty() }?.let { tryLoadKoinModules(it) }
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * False while the application is coming back from an instant app activity.
         */
        private var notResumedFromInstantAppActivity = false

        @JvmStatic
        fun setNotResumedFromInstantAppActivity(notResumed: Boolean) {
            notResumedFromInstantAppActivity = notResumed
        }
    }
}
