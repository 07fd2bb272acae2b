package com.calberio.feature.transport

import org.koin.dsl.module

/**
 * Network plans and road alerts.
 */
val transportModule = module(moduleDeclaration = TransportModuleBlock)
