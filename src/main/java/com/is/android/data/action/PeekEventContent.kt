/*
 * Suspending wrapper that simply returns peekContent() for an event of any type.
 */
package com.`is`.android.data.action

import com.calberio.sdk.result.Event

internal suspend fun Event<*>.peekEventContent() = peekContent()
