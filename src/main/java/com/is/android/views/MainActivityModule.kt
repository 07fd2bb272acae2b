/*
 * Koin module whose definitions MainActivityModuleDefinitions registers on it.
 */
package com.`is`.android.views

import org.koin.dsl.module

val mainActivityModule = module {
    MainActivityModuleDefinitions(this)
}
