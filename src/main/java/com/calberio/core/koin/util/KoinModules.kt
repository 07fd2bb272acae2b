package com.calberio.core.koin.util

import com.calberio.log.Timber
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module

/**
 * Loads the modules into the running Koin. A failure, such as Koin not being started or a
 * definition refused, is logged and the modules are left out.
 */
fun tryLoadKoinModules(modules: List<Module>) {
    try {
        loadKoinModules(modules)
    } catch (e: Exception) {
        Timber.w(e, "Could not load Koin modules")
    }
}

fun tryLoadKoinModules(module: Module) = tryLoadKoinModules(listOf(module))
