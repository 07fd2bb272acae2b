package com.`is`.android.domain.disruptions

import android.content.Context

/**
 * Shared holder for the line disruption screens, created once with the application context.
 */
class LinesDisruptionManager(val context: Context)
