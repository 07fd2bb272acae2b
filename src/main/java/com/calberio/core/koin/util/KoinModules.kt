package com.calberio.core.koin.util

import com.calberio.log.Timber
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module

/**
 * Loads the modules into the running Koin. A failure, such as Koin not being started or a
 * definition refused (one already loaded, unless [allowOverride]), is logged and the modules are
 * left out.
 */
fun tryLoadKoinModules(modules: List<Module>, allowOverride: Boolean = true) {
    try {
        GlobalContext.get().loadModules(modules, allowOverride)
    } catch (e: Exception) {
        Timber.w(e, "Could not load Koin modules")
    }
}

fun tryLoadKoinModules(module: Module) = tryLoadKoinModules(listOf(module))
